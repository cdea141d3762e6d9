package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

/** Makes a wishlist private ("user/wishlist/set-private") or public ("user/wishlist/set-public"). */
public class UpdateWishlistPrivacyService extends SingleRequestManager {

    public void updateWishlistPrivacy(@NonNull String wishlistId, boolean makePrivate, ApiServiceBase.VoidCallback callback,
                                      ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest(makePrivate ? "user/wishlist/set-private" : "user/wishlist/set-public");
        request.addParam("wishlist_id", wishlistId);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                if (callback != null) {
                    postToMainThread(callback::run);
                }
            }

            @Override
            public void onError(ApiResponse response, String errorMsg) {
                if (failureCallback != null) {
                    postToMainThread(() -> failureCallback.onFailure(errorMsg));
                }
            }
        });
    }
}
