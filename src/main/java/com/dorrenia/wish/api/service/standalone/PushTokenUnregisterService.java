/*
 * Removes a push token from the server through "mobile/push/unregister", sending the token, a type
 * value chosen by a payment feature flag and, when given, the user id. Success goes to a
 * VoidCallback on the main thread, while failure goes to the FailureCallback directly on the
 * thread that delivers onError.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

import payments.PaymentFeatureFlags;

public class PushTokenUnregisterService extends SingleRequestManager {

    /**
     * Returns the fixed string "3" while PaymentFeatureFlags is enabled, and null otherwise; that
     * null is passed to addParam as the type unchanged.
     */
    private String getPushTokenType() {
        if (PaymentFeatureFlags.getInstance().isEnabled()) {
            return "3";
        }
        return null;
    }

    public void unregisterPushToken(String userId, @NonNull String token, ApiServiceBase.VoidCallback callback, ApiServiceBase.FailureCallback errorCallback) {
        final ApiServiceBase.FailureCallback failureCallback = errorCallback;
        final ApiServiceBase.VoidCallback voidCallback = callback;
        ApiRequest request = new ApiRequest("mobile/push/unregister");
        request.addParam("token", token);
        request.addParam("type", getPushTokenType());
        if (userId != null) {
            request.addParam("user_id", userId);
        }
        trackRequest(request, new ApiServiceBase.ResponseCallback() {

            public void onResponse(ApiResponse response) {
                if (voidCallback != null) {
                    PushTokenUnregisterService.this.postToMainThread(new Runnable() {

                        public void run() {
                            voidCallback.run();
                        }
                    });
                }
            }

            @Override // app.api.request.ApiServiceBase.ResponseCallback
            public void onError(ApiResponse response, String message) {
                ApiServiceBase.FailureCallback onFailureCallback = failureCallback;
                if (onFailureCallback != null) {
                    // Unlike the success path, this call is not posted through postToMainThread,
                    // so it runs on the delivering thread.
                    onFailureCallback.onFailure(message);
                }
            }

            @Override
            public String getTag() {
                return null;
            }
        });
    }
}
