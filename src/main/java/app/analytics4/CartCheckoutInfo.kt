/*
 * Holds one cart or checkout event for CheckoutTracking.log, which sends it only when both session
 * ids are non-null.
 */
package app.analytics4

data class CartCheckoutInfo(
    val action: CheckoutTracking.CartCheckoutAction,
    val module: CheckoutTracking.CartCheckoutModule,
    val location: CheckoutTracking.CartCheckoutLocation,
    val cartSessionId: String?,
    val checkoutSessionId: String?,
    val timestamp: Long,
    val extraInfo: Map<String, String>?,
)
