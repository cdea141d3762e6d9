/*
 * Reports a ready-to-pay check as a boolean plus an optional exception.
 */
package app.callbacks

public interface ReadyToPayCallback {

    public fun onReadyToPayResult(isReadyToPay: Boolean, exception: Exception?)
}
