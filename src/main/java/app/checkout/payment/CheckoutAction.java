package app.checkout.payment;

import app.cart.timer.CartContext;

/**
 * What the cart's checkout button does and how it looks, for one kind of checkout.
 */
public abstract class CheckoutAction {
    protected final CartContext cartContext;

    public CheckoutAction(CartContext cartContext) {
        this.cartContext = cartContext;
    }

    public boolean isSliderEnabled() {
        return false;
    }

    public boolean isButtonEnabled() {
        return true;
    }

    public abstract void onCheckoutClicked(CheckoutListener listener);

    public abstract ButtonConfig getButtonConfig();

    /**
     * The checkout button's style and text; the text defaults to the title.
     */
    public static class ButtonConfig {
        public enum ButtonStyle { BUTTON, SLIDER, GOOGLE_PAY, PARTNER_PAY_IN_FOUR }

        public ButtonStyle getButtonStyle() {
            return ButtonStyle.BUTTON;
        }

        public String getButtonText() {
            return getTitle();
        }

        public String getTitle() {
            return null;
        }
    }
}
