package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiServiceBase;
import app.api.request.ApiRequest;
import app.api.request.SingleRequestManager;
import app.popup.CheckoutErrorResponseParser;
import app.popup.CheckoutErrorSpec;

import com.dorrenia.wish.api_models.common.ApiResponse;

/**
 * Places an order that costs nothing, so no payment is taken. The server answers with the order's
 * transaction id. Both listeners are called through postToMainThread.
 */
public class AppInfoProvider extends SingleRequestManager {

    public interface SuccessListener {
        void onSuccess(String orderToken);
    }

    public interface FailureListener {
        void onFailure(String message, int errorCode, CheckoutErrorSpec errorSpec);
    }

    public void placeFreeOrder(String cartId,
                               String countryCode,
                               int cartType,
                               String checkoutOfferId,
                               SuccessListener successListener,
                               FailureListener failureListener) {
        final ApiRequest request = new ApiRequest("payment/free-order/place");
        request.addParam("client", "androidapp");
        request.addParam("cart_id", cartId);
        request.addParam("country_code", countryCode);
        request.addParam("cart_type", cartType);
        request.addParam("checkout_offer_id", checkoutOfferId);

        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                String transactionId = apiResponse.getData().optString("transaction_id", null);
                if (transactionId != null) {
                    postToMainThread(() -> successListener.onSuccess(transactionId));
                } else {
                    postToMainThread(() -> failureListener.onFailure(null, apiResponse.getCode(), null));
                }
            }

            @Override
            public void onError(ApiResponse apiResponse, String errorMessage) {
                // -1 marks an error that arrived without any response object.
                int errorCode = (apiResponse != null) ? apiResponse.getCode() : -1;
                CheckoutErrorSpec errorSpec = CheckoutErrorResponseParser.parseCheckoutError(apiResponse);
                postToMainThread(() -> failureListener.onFailure(errorMessage, errorCode, errorSpec));
            }

            @Override
            public String getCallIdentifier() {
                return null;
            }
        });
    }
}
