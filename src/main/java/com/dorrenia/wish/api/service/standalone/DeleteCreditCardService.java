/*
 * Deletes a saved credit card by id and returns the refreshed billing details that the server
 * sends back. On success, the new billing info is pushed into CartStateHolder before the listener
 * is called on the main thread. On error, only the message is forwarded.
 */
package com.dorrenia.wish.api.service.standalone;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.BillingDetailsResponse;
import com.dorrenia.wish.api_models.common.ApiResponse;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase.FailureCallback;
import app.api.request.ApiServiceBase.ResponseCallback;
import app.api.request.SingleRequestManager;
import app.popup.CartStateHolder;

public class DeleteCreditCardService extends SingleRequestManager {
    public interface DeleteCreditCardCallback {
        void onSuccess(@NonNull BillingDetailsResponse response);
    }

    /**
     * Both listeners may be null, and a null failure callback drops errors silently.
     */
    public void deleteCreditCard(@NonNull String creditCardId, final DeleteCreditCardCallback callback, final FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("credit-card/delete");
        request.addParam("card_id", creditCardId);

        trackRequest(request, new ResponseCallback() {
            @Override
            public String getTag() {
                return null;
            }

            @Override
            public void onError(ApiResponse response, String message) {
                if (failureCallback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            failureCallback.onFailure(message);
                        }
                    });
                }
            }

            @Override
            public void onResponse(@NonNull ApiResponse response) {
                // With a null success callback the response is neither parsed nor applied to
                // CartStateHolder, so cart billing state is refreshed only when a listener is
                // present.
                if (callback != null) {
                    final BillingDetailsResponse billingDetailsResponse = new BillingDetailsResponse(response.getData());
                    // Cart billing info is updated before posting, so it is already current when
                    // onSuccess runs.
                    CartStateHolder.INSTANCE.applyBillingInfo(billingDetailsResponse.getWishUserBillingInfo());
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(billingDetailsResponse);
                        }
                    });
                }
            }
        });
    }
}
