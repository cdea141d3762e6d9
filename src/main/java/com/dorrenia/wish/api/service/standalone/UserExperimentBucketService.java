/*
 * Sets a user's experiment bucket through an admin endpoint. It sends the experiment name and the
 * bucket as request parameters and reports the outcome through optional callbacks posted via
 * postToMainThread.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiServiceBase;
import app.api.request.ApiRequest;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

public class UserExperimentBucketService extends SingleRequestManager {
    public void setUserExperimentBucket(@NonNull String name,
                                        @NonNull String bucket,
                                        ApiServiceBase.VoidCallback successCallback,
                                        ApiServiceBase.FailureCallback failureCallback) {
        final ApiRequest request = new ApiRequest("admin/user-experiment-bucket/set");
        // Both values are marked non-null and are sent as given, with no further check here.
        request.addParam("name", name);
        request.addParam("bucket", bucket);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // With a null callback the success goes unreported, and the response body is never
                // read.
                if (successCallback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            successCallback.run();
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse errorResponse, final String errorMessage) {
                // Only the error message reaches the caller, and the error response itself is not
                // passed on.
                if (failureCallback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            failureCallback.onFailure(errorMessage);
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
