/*
 * Fetches referral program info. It builds a WishReferralProgramInfoSpec from the response data
 * for the success callback, or reports the message and status code to the error callback, both on
 * the main thread.
 */
package com.dorrenia.wish.api.service.standalone;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishReferralProgramInfoSpec;
import com.dorrenia.wish.api_models.common.ApiResponse;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase.ErrorCallback;
import app.api.request.ApiServiceBase.ResponseCallback;
import app.api.request.SingleRequestManager;

public class ReferralProgramInfoService extends SingleRequestManager {
    public interface ReferralProgramInfoCallback {
        void onSuccess(@NonNull WishReferralProgramInfoSpec spec);
    }

    public void fetchReferralProgramInfo(final ReferralProgramInfoCallback callback, final ErrorCallback errorCallback) {
        ApiRequest request = new ApiRequest("referral-program-info/get");
        trackRequest(request, new ResponseCallback() {
            @NonNull
            @Override
            public String getTag() {
                // Unlike the other standalone services here, which return null, this request is
                // tagged with its endpoint path.
                return "referral-program-info/get";
            }

            @Override
            public void onError(ApiResponse response, String message) {
                if (errorCallback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // When no response object exists the code falls back to -1, so the
                            // listener always receives an int.
                            errorCallback.onHttpError(message, response != null ? response.getCode() : -1);
                        }
                    });
                }
            }

            @Override
            public void onResponse(@NonNull ApiResponse response) {
                if (callback != null) {
                    // The spec is built only when a success callback is present and before
                    // posting, so with a null callback the data is never parsed.
                    final WishReferralProgramInfoSpec spec = new WishReferralProgramInfoSpec(response.getData());
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(spec);
                        }
                    });
                }
            }
        });
    }
}
