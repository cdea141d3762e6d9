package com.dorrenia.wish.api.service.standalone;

import androidx.annotation.NonNull;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase.DefaultSuccessCallback;
import app.api.request.ApiServiceBase.FailureCallback;
import app.api.request.ApiServiceBase.ResponseCallback;
import app.api.request.SingleRequestManager;

import com.dorrenia.wish.api_models.common.ApiResponse;

/**
 * Unfollows a wishlist by id and reports the outcome on the main thread; the counterpart of
 * FollowWishlistService.
 */
public class UnfollowWishlistService extends SingleRequestManager {
    public void unfollowWishlist(@NonNull String wishlistId, final DefaultSuccessCallback callback, final FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("user/wishlist/unfollow-wishlist");
        request.addParam("wishlist_id", wishlistId);

        trackRequest(request, new ResponseCallback() {
            @Override
            public String getTag() {
                return null;
            }

            @Override
            public void onError(ApiResponse response, String message) {
                if (failureCallback != null) {
                    postToMainThread(() -> failureCallback.onFailure(message));
                }
            }

            @Override
            public void onResponse(@NonNull ApiResponse response) {
                if (callback != null) {
                    postToMainThread(callback::onSuccess);
                }
            }
        });
    }
}
