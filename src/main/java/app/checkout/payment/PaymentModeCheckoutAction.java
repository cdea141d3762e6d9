/*
 * Decides what a checkout tap does from the cart's payment mode and payment state, sending each
 * outcome to one listener callback. Loan mode is checked for eligibility first. Then a pending
 * payment or missing cart leads to billing setup, the add-payment sheet or the payment flow;
 * otherwise checkout is just enabled. The button is always enabled and slider-capable, and gets
 * the partner pay-in-four style only when that mode is selected and the static flag is set.
 */
package app.checkout.payment;

import app.cart.timer.CartContext;

import config.ExperimentDataCenter;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.billing.BillingOptions;
import com.dorrenia.wish.application.main.WishApplication;

public class PaymentModeCheckoutAction extends CheckoutAction {
    public PaymentModeCheckoutAction(CartContext cartContext) {
        super(cartContext);
    }

    @Override
    public boolean isSliderEnabled() {
        return true;
    }

    @Override
    public boolean isButtonEnabled() {
        return true;
    }

    @Override
    public void onCheckoutClicked(CheckoutListener listener) {
        // The payment mode must be non-null here, since equals is called on it.
        if (cartContext.getPaymentMode().equals("PaymentModeCommerceLoan")) {
            // If either check fails, the requirements are shown and the method returns before any
            // other branch.
            if (!ExperimentDataCenter.getInstance().isLoanPayLaterEligible(cartContext) || !cartContext.isLoanEnabled(false)) {
                listener.showLoanRequirements();
                return;
            }
        }

        // For example, a present cart with no pending payment skips all routing and only enables
        // checkout.
        if (cartContext.hasPendingPayment() || cartContext.getCart() == null) {
            // Putting the literal first keeps this check working when the mode is null.
            if ("PaymentModeAdyenBanking".equals(cartContext.getPaymentMode()) && !cartContext.isAdyenBankingReady()) {
                listener.startBillingFlow(true, BillingOptions.BillingChannel.ADYEN_BANKING);
            } else if (!cartContext.isCartSliderEnabled()) {
                listener.showAddPayment(true);
            } else if (cartContext.needsPaymentUpdate()) {
                listener.showAddPayment(true);
            } else {
                listener.showPaymentFlow();
            }
        } else {
            listener.setCheckoutEnabled(true);
        }
    }

    @Override
    public CheckoutAction.ButtonConfig getButtonConfig() {
        return new CheckoutAction.ButtonConfig() {
            @Override
            public ButtonStyle getButtonStyle() {
                // Both conditions are needed; the pay-in-four mode with the static flag false
                // gives the plain BUTTON style.
                if (cartContext.getPaymentMode().equals("PaymentModePartnerPayInFour")
                        && CartContext.partnerPayInFourEnabled) {
                    return ButtonStyle.PARTNER_PAY_IN_FOUR;
                } else {
                    return ButtonStyle.BUTTON;
                }
            }

            @Override
            public String getButtonText() {
                // The label is the checkout string regardless of the chosen style.
                return WishApplication.getApplication().getString(R.string.checkout);
            }
        };
    }


}
