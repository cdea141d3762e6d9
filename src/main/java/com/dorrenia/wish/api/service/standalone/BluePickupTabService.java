/*
 * Fetches the pickup tab header from the "blue/tab/get-header" endpoint and delivers it as a
 * WishBluePickupTabInfo. The request goes through SingleRequestManager's trackRequest. The
 * response is parsed on whatever thread calls onResponse, and only the resulting callbacks are
 * posted to the main thread.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishBluePickupTabInfo;
import com.dorrenia.wish.api_models.common.ApiResponse;

public class BluePickupTabService extends SingleRequestManager {

    public interface PickupTabHeaderCallback {
        void onSuccess(@NonNull WishBluePickupTabInfo pickupTabInfo);
    }

    public void fetchPickupTabHeader(final PickupTabHeaderCallback headerCallback,
                                     final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("blue/tab/get-header");
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                // Parsing happens before the null check on headerCallback, so a response is parsed
                // even when nobody will receive it.
                final WishBluePickupTabInfo pickupTabInfo = new WishBluePickupTabInfo(response.getData());
                if (headerCallback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            headerCallback.onSuccess(pickupTabInfo);
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse response, final String message) {
                // Only the message is forwarded to the failure callback; the ApiResponse itself is
                // dropped.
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
