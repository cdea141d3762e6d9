/*
 * Loads one page of a wishlist's products from "user/wishlist/get-products" and parses it with
 * ApiResponseParser.parseWishlistProducts into a GetWishlistProductsResponse. Every request also
 * asks for variations and metadata, because both flags are always sent as true. Results and errors
 * are posted to the main thread, and a null callback leaves that outcome unreported.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.ui.extensions.ApiResponseParser;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.GetWishlistProductsResponse;
import com.dorrenia.wish.api_models.common.ApiResponse;

public class WishlistProductsService extends SingleRequestManager {
    public interface WishlistProductsCallback {
        void onSuccess(@NonNull GetWishlistProductsResponse response);
    }

    public void fetchWishlistProducts(@NonNull String wishlistId,
                                      int offset,
                                      int count,
                                      WishlistProductsCallback callback,
                                      ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest call = new ApiRequest("user/wishlist/get-products");
        call.addParam("wishlist_id", wishlistId);
        // Offset and count are sent as decimal strings, so offset 40 and count 20 become "40" and
        // "20", and the page after that starts at offset 60.
        call.addParam("offset", Integer.toString(offset));
        call.addParam("count", Integer.toString(count));
        call.addBoolean("include_variations", true);
        call.addBoolean("include_metadata", true);
        trackRequest(call, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                // Parsing runs before posting, on the thread that delivers the response, so the
                // callback receives a finished model.
                GetWishlistProductsResponse responseModel = ApiResponseParser.parseWishlistProducts(response.getData());
                if (callback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(responseModel);
                        }
                    });
                }
            }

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
            public String getCallIdentifier() {
                return null;
            }
        });
    }
}
