/*
 * A CartAction case carrying a merchant's ID and display name; both may be null.
 */
package app.cart.state

data class GoToMerchantProfilePage(
    val merchantId: String?,
    val merchantDisplayName: String?,
) : CartAction()
