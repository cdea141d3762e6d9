package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import com.dorrenia.wish.api_models.common.ApiResponse;

/**
 * Sends the push token as this device's info; the device's model and ids go with every request's
 * common parameters.
 */
public class DeviceInfoReader extends SingleRequestManager {

    public void sendToken(String token, final ApiServiceBase.VoidCallback callback, final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("mobile/device-info/update");
        request.addParam("token", token);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {

            public void onResponse(ApiResponse response) {
                if (callback != null) {
                    postToMainThread(callback::run);
                }
            }

            @Override
            public void onError(ApiResponse response, String message) {
                if (failureCallback != null) {
                    postToMainThread(() -> failureCallback.onFailure(message));
                }
            }

            @Override
            public String getTag() {
                return null;
            }
        });
    }
}
