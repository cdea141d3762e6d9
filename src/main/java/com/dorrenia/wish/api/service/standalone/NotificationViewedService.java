/*
 * Tells the server a notification was viewed, identified by a bucket number and a notification
 * number, and forwards success or failure to optional listeners on the main thread.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase.DefaultSuccessCallback;
import app.api.request.ApiServiceBase.FailureCallback;
import app.api.request.ApiServiceBase.ResponseCallback;
import app.api.request.SingleRequestManager;

import com.dorrenia.wish.api_models.common.ApiResponse;

public class NotificationViewedService extends SingleRequestManager {
    /**
     * notificationNum comes first in the signature but becomes notification_num, and bucket
     * becomes bucket_num; mixing up the two int arguments would not be caught by the compiler.
     */
    public void markNotificationViewed(int notificationNum, int bucket, final DefaultSuccessCallback callback, final FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("notification/viewed");
        request.addParam("bucket_num", bucket);
        request.addParam("notification_num", notificationNum);

        trackRequest(request, new ResponseCallback() {
            @Override
            public String getTag() {
                return null;
            }

            @Override
            public void onError(ApiResponse response, String message) {
                // A null failure callback drops the error, and only the message is forwarded, not
                // the response code.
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
            public void onResponse(ApiResponse response) {
                if (callback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }
        });
    }
}
