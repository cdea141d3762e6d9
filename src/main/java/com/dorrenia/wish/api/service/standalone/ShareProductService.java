/*
 * Sends a request to "user/share-product" with no parameters and reports only whether it
 * succeeded. Both outcomes are posted to the main thread, and a null callback leaves that outcome
 * unreported.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import com.dorrenia.wish.api_models.common.ApiResponse;

public class ShareProductService extends SingleRequestManager {
    public void shareProduct(ApiServiceBase.VoidCallback callback,
                             ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest call = new ApiRequest("user/share-product");
        trackRequest(call, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // Success is judged only by onResponse being called; no field of the response is
                // read.
                if (callback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.run();
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse response, String message) {
                // The failure callback receives just the message string; the ApiResponse passed to
                // onError is not forwarded.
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
