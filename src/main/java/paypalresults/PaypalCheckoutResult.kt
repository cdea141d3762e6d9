package paypalresults

import app.dradara.DradaRaPalAccountNonce

/** How a PayPal checkout ended: left by the user, failed with an error, or approved with the payer's nonce. */
sealed class PaypalCheckoutResult {
    object Cancelled : PaypalCheckoutResult()
    data class Failed(val error: Exception) : PaypalCheckoutResult()
    data class Succeeded(val nonce: DradaRaPalAccountNonce) : PaypalCheckoutResult()
}
