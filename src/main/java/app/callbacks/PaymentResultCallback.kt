/*
 * Functional interface for a lambda receiving a nullable nonce and a cancellation flag.
 */
package app.callbacks

public fun interface PaymentResultCallback {

    public fun onPaymentResult(nonce: String?, isCancelled: Boolean)
}
