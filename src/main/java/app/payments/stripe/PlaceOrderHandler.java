/*
 * Base for the order placers. It holds the PlaceOrderHost that subclasses use for cart data,
 * progress and fragment access, and it defines the callback pair and OrderResult through which
 * each placer reports. Subclasses must implement placeOrder. placeOrderWithSource and
 * placeOrderWithToken fall back to it and ignore their extra argument unless they are overridden.
 */
package app.payments.stripe;

import app.popup.CheckoutErrorSpec;
import app.popup.RequestMissingFieldPopupSpec;

import com.dorrenia.wish.api.model.ErrorPopupSpec;
import com.dorrenia.wish.api.model.WishDeclineRedirectInfo;
import com.dorrenia.wish.api.model.payments.CartOutOfStockCheckoutSpec;

import app.billing.BillingInfoCache;

public abstract class PlaceOrderHandler {
    protected PlaceOrderHost host;

    public PlaceOrderHandler(PlaceOrderHost host) {
        this.host = host;
    }

    public interface SuccessCallback {
        void onSuccess(PlaceOrderHandler handler, OrderResult result);
    }

    public interface ErrorCallback {
        void onError(PlaceOrderHandler handler, OrderResult result);
        void onCancel(PlaceOrderHandler handler);
    }

    /**
     * Outcome passed to either callback: orderToken is set on success, and message and errorCode
     * on failure. The spec fields are set only when applyErrorInfo receives a non-null spec.
     */
    public static class OrderResult {
        public String message;
        public int errorCode;

        public String orderToken;
        public String referenceId;
        public boolean needsRetry;
        public boolean needsDecline;

        public RequestMissingFieldPopupSpec billingInfo;
        public WishDeclineRedirectInfo declineRedirect;
        public CartOutOfStockCheckoutSpec outOfStockSpec;
        public ErrorPopupSpec errorPopup;

        /**
         * Only 1013 and 1022 count as retryable; for example, 19 returns false.
         */
        public static boolean isRetryableCode(int code) {
            return code == 1013 || code == 1022;
        }

        public void applyErrorInfo(CheckoutErrorSpec checkoutErrorSpec) {
            // A null spec leaves all four popup fields as they were.
            if (checkoutErrorSpec == null) {
                return;
            }

            this.billingInfo = checkoutErrorSpec.getRequestFieldPopupSpec();
            this.outOfStockSpec = checkoutErrorSpec.getCartOutOfStockCheckoutSpec();
            this.declineRedirect = checkoutErrorSpec.getRedirectInfo();
            this.errorPopup = checkoutErrorSpec.getErrorPopupSpec();
        }
    }

    public abstract void placeOrder(SuccessCallback successCallback, ErrorCallback errorCallback);

    public void placeOrderWithSource(SuccessCallback successCallback, ErrorCallback errorCallback, int sourceType) {
        placeOrder(successCallback, errorCallback);
    }

    public void placeOrderWithToken(SuccessCallback successCallback, ErrorCallback errorCallback, String token) {
        placeOrder(successCallback, errorCallback);
    }

    public void resetCheckout() {
        resetCheckoutState();
    }

    /**
     * Static, so callers can clear the cached billing info without a handler instance; the cached
     * card nonce goes with it.
     */
    public static void resetCheckoutState() {
        BillingInfoCache.getInstance().setCachedBillingInfo(null);
    }
}
