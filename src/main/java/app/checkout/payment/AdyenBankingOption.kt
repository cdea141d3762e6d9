/*
 * Offers Adyen open banking as a checkout payment option that is always available. Selecting it
 * uses the inherited selection when the cart is ready for Adyen banking or may skip billing.
 * Otherwise it asks the checkout listener to start the billing flow for that channel. Its button
 * title comes from a string resource.
 */
package app.checkout.payment

import app.cart.timer.CartContext
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.billing.BillingOptions
import com.dorrenia.wish.application.main.WishApplication

class AdyenBankingOption(
    cartContext: CartContext,
) : BasePaymentOption(cartContext) {

    override fun isAvailable(): Boolean {
        return true
    }

    /**
     * With a null listener the billing branch does nothing, because the call is made only through
     * the safe call.
     */
    override fun selectPaymentMethod(checkoutUiController: CheckoutListener?) {
        if (cartContext.isAdyenBankingReady() || cartContext.isBillingSkippable()) {
            // Fall back to the default payment selection.
            super.selectPaymentMethod(checkoutUiController)
        } else {
            // Open the billing flow for the Adyen banking channel.
            checkoutUiController?.startBillingFlow(
                true,
                BillingOptions.BillingChannel.ADYEN_BANKING,
            )
        }
    }

    override fun createLabel(): CheckoutAction.ButtonConfig {
        return AdyenBankingLabel()
    }

    class AdyenBankingLabel : CheckoutAction.ButtonConfig() {
        override fun getTitle(): String {
            // Looked up through the application instance on every call rather than stored.
            return WishApplication.getInstance().getString(R.string.adyen_open_banking_radio_label)
        }
    }
}
