/*
 * Places an order that needs no payment step. It logs a free-order click with the cart type, shows
 * progress, and calls placeFreeOrder on an AppInfoProvider with the cart id, the session's country
 * code and the cart type value. Its success and failure listeners hide the progress, log a
 * matching tracking event with the same cart_type extras, and deliver an OrderResult to the
 * caller's callback.
 */
package app.payments.stripe;

import analytics.EventLogger;

import app.popup.CheckoutErrorSpec;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api.service.standalone.AppInfoProvider;
import com.dorrenia.wish.application.main.WishApplication;

import session.UserSession;

import java.util.HashMap;

public class FreeOrderPlacer extends PlaceOrderHandler {
    private AppInfoProvider freeOrderService;

    public FreeOrderPlacer(PlaceOrderHost host) {
        super(host);
        this.freeOrderService = new AppInfoProvider();
    }

    @Override
    public void placeOrder(SuccessCallback successCallback, ErrorCallback errorCallback) {
        HashMap<String, String> cartTypeParam = new HashMap<String, String>();
        // Requires a non-null cart context and cart type, since toString() and getValue() are
        // called on it directly.
        cartTypeParam.put("cart_type", host.getCartContext().getCartType().toString());
        EventLogger.trackEventTypeWithInfo(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PLACE_FREE_ORDER, cartTypeParam);
        host.showProgress();
        freeOrderService.placeFreeOrder(host.getCartContext().getCartId(), UserSession.getInstance().countryCode(), host.getCartContext().getCartType().getValue(), null,
                new AppInfoProvider.SuccessListener() {
                    @Override
                    public void onSuccess(String orderToken) {
                        host.hideProgress();
                        // Clears the cached billing info once the order exists.
                        resetCheckout();
                        EventLogger.trackEventTypeWithInfo(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PLACE_FREE_ORDER_SUCCESS, cartTypeParam);
                        OrderResult result = new OrderResult();
                        result.orderToken = orderToken;
                        successCallback.onSuccess(FreeOrderPlacer.this, result);
                    }
                }, new AppInfoProvider.FailureListener() {
                    @Override
                    public void onFailure(String message, int errorCode, CheckoutErrorSpec errorSpec) {
                        host.hideProgress();
                        EventLogger.trackEventTypeWithInfo(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PLACE_FREE_ORDER_FAILURE, cartTypeParam);
                        // A null server message falls back to the free_order_placer_get_string
                        // resource. An errorSpec, if present, fills the popup fields of the
                        // result.
                        String displayMessage = (message != null) ? message : WishApplication.getApplication().getString(R.string.free_order_placer_get_string);
                        OrderResult result = new OrderResult();
                        result.message = displayMessage;
                        result.errorCode = errorCode;
                        result.applyErrorInfo(errorSpec);
                        errorCallback.onError(FreeOrderPlacer.this, result);
                    }
                });
    }
}
