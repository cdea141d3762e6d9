/*
 * Asks the server to reset a logged-out device while a testmode cookie is set. The cookie is saved
 * before the request is tracked and deleted on either outcome. The optional success or failure
 * callback is then posted via postToMainThread.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.diagnostics.CookieViewModel;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

public class ResetDeviceService extends SingleRequestManager {
    public void resetLoggedOutDevice(ApiServiceBase.VoidCallback successCallback, ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("logged-out/reset-device");
        // The test-mode cookie is only set for the duration of this request
        CookieViewModel.Companion.saveCookie("testmode", "True");
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                // The cookie is deleted in both branches before anything is posted, so either
                // callback runs after it is gone.
                CookieViewModel.Companion.deleteCookie("testmode");
                if (successCallback != null) {
                    postToMainThread(() -> successCallback.run());
                }
            }

            @Override
            public void onError(ApiResponse errorResponse, String errorMessage) {
                CookieViewModel.Companion.deleteCookie("testmode");
                if (failureCallback != null) {
                    // Only the message is passed on, and the error response is dropped.
                    postToMainThread(() -> failureCallback.onFailure(errorMessage));
                }
            }

            @Override
            public String getCallIdentifier() {
                return null;
            }
        });
    }
}
