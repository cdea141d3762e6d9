/*
 * Logs the URL of a deep link seen during signup by sending it to "mobile/signup-deeplink-log".
 * The data in the answer is not read. Success runs the void callback and failure passes the error
 * message, each posted to the main thread only when that callback is non-null.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import com.dorrenia.wish.api_models.common.ApiResponse;

public class SignupDeeplinkLogService extends SingleRequestManager {

    public void logSignupDeeplink(String url,
                                  final ApiServiceBase.VoidCallback successCallback,
                                  final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("mobile/signup-deeplink-log");
        // The url is passed straight to addParam, with no checks done in this method.
        request.addParam("url", url);

        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (successCallback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread once the request has succeeded.
                            successCallback.run();
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse response, final String message) {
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
            public String getTag() {
                return null;
            }
        });
    }
}
