/*
 * Picks the style and label of the checkout control from the shared cart context's slider flag.
 * The returned config reads that flag again on every call instead of keeping it, so a flag change
 * after creation changes both style and text. When the slider is shown, checkout copy carried by
 * the cart replaces the built-in slide string and logs an impression.
 */
package app.checkout.payment;

import app.cart.timer.CartContext;

import analytics.EventLogger;

import com.dorrenia.wish.R;
import com.dorrenia.wish.application.main.WishApplication;

public class CartSliderCheckoutAction extends BasePaymentOption {
    public CartSliderCheckoutAction(CartContext cartContext) {
        super(cartContext);
    }

    @Override
    public boolean isSliderEnabled() {
        return cartContext.isCartSliderEnabled();
    }

    @Override
    public CheckoutAction.ButtonConfig getButtonConfig() {
        // Style and text are worked out again on each call, not stored when this object is built.
        return new CheckoutAction.ButtonConfig() {
            @Override
            public ButtonStyle getButtonStyle() {
                if (cartContext.isCartSliderEnabled()) {
                    return ButtonStyle.SLIDER;
                } else {
                    return ButtonStyle.BUTTON;
                }
            }

            @Override
            public String getButtonText() {
                String text;
                if (cartContext.isCartSliderEnabled()) {
                    if (getButtonStyle() == ButtonStyle.SLIDER) {
                        // Prefer the cart's own checkout copy when the server supplies one
                        if (cartContext != null &&
                                cartContext.getCart() != null &&
                                cartContext.getCart().getCheckoutButtonText() != null) {
                            // The impression event fires on every call that returns the cart's
                            // copy, not once per cart.
                            EventLogger.TrackingEvent.IMPRESSION_CHECKOUT_BUTTON_COPY_CHANGE.send();
                            return cartContext.getCart().getCheckoutButtonText();
                        }
                        text = WishApplication.getApplication().getString(R.string.slide_to_order_title);
                    } else {
                        text = WishApplication.getApplication().getString(R.string.place_order);
                    }
                } else {
                    // With the slider off, the label is the plain checkout string whatever the
                    // cart carries.
                    text = WishApplication.getApplication().getString(R.string.checkout);
                }
                return text;
            }
        };
    }
}
