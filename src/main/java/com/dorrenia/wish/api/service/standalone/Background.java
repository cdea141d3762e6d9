package com.dorrenia.wish.api.service.standalone;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.api_models.common.ApiResponse;

/**
 * Creates a wishlist, optionally with a first product in it, and hands back the new wishlist (as
 * the cart's save-for-later and move-to-wishlist dialogs need it).
 */
public class Background extends SingleRequestManager {

    /** Told the wishlist that was created. */
    public interface Idle {
        void onSuccess(@NonNull WishWishlist wishlist);
    }

    public void createWishlist(@Nullable String productId, @Nullable String variationId, boolean isPrivate,
                               @Nullable String name, @Nullable final Idle successCallback,
                               @Nullable final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("user/wishlist/create");
        request.addParam("name", name);
        request.addBoolean("private", isPrivate);
        request.addParam("product_id", productId);
        request.addParam("variation_id", variationId);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                final WishWishlist wishlist = new WishWishlist(response.getData().optJSONObject("wishlist") != null
                        ? response.getData().optJSONObject("wishlist") : response.getData());
                if (successCallback != null) {
                    postToMainThread(() -> successCallback.onSuccess(wishlist));
                }
            }

            @Override
            public void onError(ApiResponse response, String errorMessage) {
                if (failureCallback != null) {
                    postToMainThread(() -> failureCallback.onFailure(errorMessage));
                }
            }
        });
    }
}
