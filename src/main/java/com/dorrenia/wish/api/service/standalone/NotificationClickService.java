/*
 * Reports to "notification/clicked" that a notification was opened, sending its number, its bucket
 * number and whether it came from a push. No data from the server's answer is used: success only
 * runs the void callback, and errors pass their message to the failure callback, both posted to
 * the main thread.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import com.dorrenia.wish.api_models.common.ApiResponse;

public class NotificationClickService extends SingleRequestManager {

    public void logNotificationClick(int notificationNum,
                                     int bucketNum,
                                     boolean fromPush,
                                     final ApiServiceBase.VoidCallback successCallback,
                                     final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("notification/clicked");
        request.addParam("bucket_num", bucketNum);
        request.addParam("notification_num", notificationNum);
        // Added with addBoolean rather than addParam, so the flag goes through the request's
        // boolean handling.
        request.addBoolean("from_push", fromPush);

        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // The response body is ignored; a non-null callback only learns that the call
                // succeeded.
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
