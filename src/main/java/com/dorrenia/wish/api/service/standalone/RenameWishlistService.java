package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

/** Renames a wishlist ("user/wishlist/rename"). */
public class RenameWishlistService extends SingleRequestManager {

    public void renameWishlist(@NonNull String wishlistId, String name, ApiServiceBase.VoidCallback callback,
                               ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("user/wishlist/rename");
        request.addParam("wishlist_id", wishlistId);
        request.addParam("name", name);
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
