/*
 * Functional interface letting a lambda receive a success flag, nullable nonce and exception.
 */
package app.callbacks

public fun interface AuthorizationCallback {

    public fun onNonceResult(success: Boolean, nonce: String?, exception: Exception?)
}
