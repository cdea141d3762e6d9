/*
 * Follows a wishlist by id and reports only success or failure: the response body is ignored and
 * the success callback gets no arguments.
 */
package com.dorrenia.wish.api.service.standalone;

import androidx.annotation.NonNull;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase.DefaultSuccessCallback;
import app.api.request.ApiServiceBase.FailureCallback;
import app.api.request.ApiServiceBase.ResponseCallback;
import app.api.request.SingleRequestManager;

import com.dorrenia.wish.api_models.common.ApiResponse;

public class FollowWishlistService extends SingleRequestManager {
    /**
     * Either listener may be null; a null listener means that outcome is simply dropped, while the
     * request is still sent.
     */
    public void followWishlist(@NonNull String wishlistId, final DefaultSuccessCallback callback, final FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("user/wishlist/follow-wishlist");
        request.addParam("wishlist_id", wishlistId);

        trackRequest(request, new ResponseCallback() {
            @Override
            public String getTag() {
                return null;
            }

            // The failure callback receives only the message; the ApiResponse and its code are not
            // passed on.
            @Override
            public void onError(ApiResponse response, String message) {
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
            public void onResponse(@NonNull ApiResponse response) {
                if (callback != null) {
                    // Posting keeps the callback on the main thread regardless of which thread
                    // delivers the response.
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
