/*
 * Defines the callbacks a checkout action uses to drive the cart screen. It covers loading state,
 * billing and payment sheets, order submission, error popups and redirects. Checkout actions get
 * an implementation as an argument and call one of these per tap. PaymentModeCheckoutAction, for
 * example, ends each click in exactly one of showLoanRequirements, startBillingFlow,
 * showAddPayment, showPaymentFlow or setCheckoutEnabled.
 */
package app.checkout.payment;

import app.api.request.ApiServiceBase;
import app.payments.stripe.HostAttachable;
import app.payments.stripe.PlaceOrderHandler;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.cart.billing.BillingOptions;
import com.dorrenia.wish.api.model.CartResponse;
import com.dorrenia.wish.api.model.ErrorPopupSpec;
import com.dorrenia.wish.api.model.WishDeclineRedirectInfo;
import com.dorrenia.wish.api.model.payments.CartOutOfStockCheckoutSpec;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

public interface CheckoutListener {
    /**
     * Implementations that do not override this report themselves as disabled.
     */
    default boolean isEnabled() {
        return false;
    }

    boolean isPaymentReady();

    /**
     * PaymentModeCheckoutAction calls this with addPayment true and the Adyen banking channel when
     * that mode's banking setup is not ready.
     */
    void startBillingFlow(boolean addPayment, BillingOptions.BillingChannel channel);

    void refreshCart();

    boolean isLoading();

    void showToast(String errorMessage);

    /**
     * PaymentModeCheckoutAction calls this with animate true when a pending payment needs a method
     * added or updated.
     */
    void showAddPayment(boolean animate);

    void showPaymentFlow();

    void submitCart(CartResponse.SuccessCallback successCallback, ApiServiceBase.FailureCallback failureCallback);

    /**
     * All four arguments are declared non-null, unlike those of startCheckout.
     */
    void startPayment(@NonNull PlaceOrderHandler.SuccessCallback successCallback, @NonNull PlaceOrderHandler.ErrorCallback errorCallback, @NonNull PlaceOrderHandler orderHandler, @NonNull PlaceOrderHandler.OrderResult requestBuilder);

    /**
     * PaymentModeCheckoutAction passes true when the cart exists and no payment is pending.
     */
    void setCheckoutEnabled(boolean enabled);

    void setSelectedPayment(HostAttachable payment);

    void showError(String message);

    void updatePaymentMethod(String paymentMethodType, boolean showForm, boolean disabled);

    void hideLoading();

    void startCheckout(PlaceOrderHandler.SuccessCallback successCallback, PlaceOrderHandler.ErrorCallback errorCallback, PlaceOrderHandler orderHandler);

    void showLoanRequirements();

    BaseActivity getActivity();

    void showOutOfStockCheckout(@NonNull CartOutOfStockCheckoutSpec stockCheckoutSpec);

    void dismissCart();

    void showDeclineRedirect(@NonNull WishDeclineRedirectInfo declineRedirect);

    void showErrorPopup(@NonNull ErrorPopupSpec popupSpec);

    void showMessage(@NonNull String title, @NonNull String message);
}
