/*
 * Fetches a phone reset key and short code from the settings/get-phone-reset-key endpoint, sending
 * no parameters. requestPhoneResetKey passes the request to trackRequest. The response callback
 * reads reset_key and short_code from the response data and uses postToMainThread to deliver them
 * to the success callback, while an error message from onError is posted to the failure callback.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

public class PhoneResetKeyService extends SingleRequestManager {
    /**
     * Both values are read with optString, so a missing key does not throw.
     */
    public interface PhoneResetKeyCallback {
        void onSuccess(@NonNull final String resetKey, @NonNull final String shortCode);
    }

    public void requestPhoneResetKey(
            final PhoneResetKeyCallback callback,
            final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("settings/get-phone-reset-key");
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // A null response or one without data falls through to the failure path below, and
                // so does a response with data when callback is null; the return stops the failure
                // callback from also firing after a success has been posted.
                if (response != null && response.hasData()) {
                    final String resetKey = response.getData().optString("reset_key");
                    final String shortCode = response.getData().optString("short_code");
                    if (callback != null) {
                        postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(resetKey, shortCode);
                            }
                        });
                        return;
                    }
                }

                // Missing data or no success callback is reported as a failure.
                if (failureCallback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null message marks failures that carry no server error text,
                            // unlike onError, which passes errorMessage through.
                            failureCallback.onFailure(null);
                        }
                    });
                }
            }

            @Override
            public String getCallIdentifier() {
                return null;
            }

            @Override
            public void onError(ApiResponse response, final String errorMessage) {
                if (failureCallback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            failureCallback.onFailure(errorMessage);
                        }
                    });
                }
            }
        });
    }
}
