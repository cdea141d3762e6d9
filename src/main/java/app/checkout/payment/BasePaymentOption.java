package app.checkout.payment;

import androidx.annotation.Nullable;

import app.cart.timer.CartContext;

/**
 * A payment option offered at checkout: clicking checkout selects its payment method, and its
 * label is the button's.
 */
public class BasePaymentOption extends CheckoutAction {
    public BasePaymentOption(CartContext cartContext) {
        super(cartContext);
    }

    public boolean isAvailable() {
        return true;
    }

    /** The default selection: payment still to collect goes to the payment flow, else checkout is enabled. */
    public void selectPaymentMethod(@Nullable CheckoutListener checkoutUiController) {
        if (checkoutUiController == null) {
            return;
        }
        if (cartContext.hasBillingInfo()) {
            checkoutUiController.setCheckoutEnabled(true);
        } else {
            checkoutUiController.showPaymentFlow();
        }
    }

    public CheckoutAction.ButtonConfig createLabel() {
        return new CheckoutAction.ButtonConfig();
    }

    @Override
    public void onCheckoutClicked(CheckoutListener listener) {
        selectPaymentMethod(listener);
    }

    @Override
    public CheckoutAction.ButtonConfig getButtonConfig() {
        return createLabel();
    }
}
