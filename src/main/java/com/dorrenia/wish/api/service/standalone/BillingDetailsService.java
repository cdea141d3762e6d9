/*
 * Fetches the user's billing details and hands a BillingDetailsResponse built from the response
 * data to the success callback, or the error message to the failure callback, each posted to the
 * main thread.
 */
package com.dorrenia.wish.api.service.standalone;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.BillingDetailsResponse;
import com.dorrenia.wish.api_models.common.ApiResponse;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase.FailureCallback;
import app.api.request.ApiServiceBase.ResponseCallback;
import app.api.request.SingleRequestManager;

public class BillingDetailsService extends SingleRequestManager {
    public interface BillingDetailsCallback {
        void onSuccess(@NonNull BillingDetailsResponse response);
    }

    /**
     * The success callback is required and is not null-checked, while failureCallback may be null,
     * in which case errors are dropped.
     */
    public void fetchBillingDetails(@NonNull final BillingDetailsCallback callback, final FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("billing-details/get");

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
                // The response is wrapped before posting, so only the listener call is queued on
                // the main thread.
                final BillingDetailsResponse billingDetailsResponse = new BillingDetailsResponse(response.getData());
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(billingDetailsResponse);
                    }
                });
            }
        });
    }
}
