package com.dorrenia.wish.api.service.standalone;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.api.model.WishCommerceCashCart;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.api.model.WishUserBillingInfo;
import com.dorrenia.wish.api_models.common.ApiResponse;

import org.json.JSONObject;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.ui.extensions.ApiResponseParser;

/**
 * Gets the cart of a commerce cash purchase of the given amount, with the user's billing details
 * and shipping address to pay it with; the answer (or the error) comes on the main thread.
 */
public class CommerceCashCartService extends SingleRequestManager {
    public interface CartCallback {
        void onSuccess(@NonNull WishCommerceCashCart cart, @NonNull WishUserBillingInfo billingInfo,
                       @Nullable WishShippingInfo shippingInfo);
    }

    public void getCart(double amount, int cartType, int userScope, @NonNull final CartCallback callback,
                        @NonNull final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("commerce-cash-cart/get");
        request.addParam("amount", String.valueOf(amount));
        request.addParam("cart_type", String.valueOf(cartType));
        request.addParam("user_scope", String.valueOf(userScope));
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                JSONObject data = response.getData();
                JSONObject cartJson = data.optJSONObject("commerce_cash_cart_info");
                final WishCommerceCashCart cart = ApiResponseParser.parseCommerceCashCart(cartJson != null ? cartJson : new JSONObject());
                JSONObject billingJson = data.optJSONObject("user_billing_details");
                final WishUserBillingInfo billingInfo = new WishUserBillingInfo(billingJson != null ? billingJson : new JSONObject());
                JSONObject shippingJson = data.optJSONObject("shipping_info");
                final WishShippingInfo shippingInfo = shippingJson != null ? new WishShippingInfo(shippingJson) : null;
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(cart, billingInfo, shippingInfo);
                    }
                });
            }

            @Override
            public void onError(@Nullable ApiResponse response, @Nullable final String message) {
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        failureCallback.onFailure(message);
                    }
                });
            }
        });
    }
}
