/*
 * Sets the card with the given id as primary via "billing/update-primary-card", then parses the
 * reply into a BillingDetailsResponse. Besides returning that response, it pushes the new billing
 * info into the shared CartStateHolder. Code that reads that cart state therefore sees the change
 * even when no success callback is supplied. Callbacks are posted to the main thread.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.popup.CartStateHolder;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.BillingDetailsResponse;
import com.dorrenia.wish.api_models.common.ApiResponse;

public class UpdatePrimaryCardService extends SingleRequestManager {
    public interface PrimaryCardCallback {
        void onSuccess(@NonNull BillingDetailsResponse response);
    }

    public void updatePrimaryCard(@NonNull String cardId,
                                  PrimaryCardCallback callback,
                                  ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest call = new ApiRequest("billing/update-primary-card");
        call.addParam("card_id", cardId);
        trackRequest(call, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                BillingDetailsResponse billingResponse = new BillingDetailsResponse(response.getData());
                // This runs before the success callback is posted, so when the callback runs on
                // the main thread the cart state already holds the new billing info.
                CartStateHolder.INSTANCE.applyBillingInfo(billingResponse.getWishUserBillingInfo());
                if (callback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(billingResponse);
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse response, String message) {
                // On failure the cart state is left untouched; only the message is passed on.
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
            public String getCallIdentifier() {
                return null;
            }
        });
    }
}
