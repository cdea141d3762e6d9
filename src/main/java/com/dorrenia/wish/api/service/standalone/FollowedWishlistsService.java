package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.device.JsonArrays;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishFollowedWishlist;
import com.dorrenia.wish.api_models.common.ApiResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the wishlists a user follows ("user/get-followed-wishlists"), each with up to
 * previewCount product previews. The callback gets the offset of the next page and whether there
 * is one.
 */
public class FollowedWishlistsService extends SingleRequestManager {
    public interface FollowedWishlistsCallback {
        void onSuccess(@NonNull List<WishFollowedWishlist> wishlists, int offset, boolean canLoadMore);
    }

    public void fetchFollowedWishlists(@NonNull String userId, int offset, int count, int previewCount,
                                       FollowedWishlistsCallback callback,
                                       ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("user/get-followed-wishlists");
        request.addParam("user_id", userId);
        request.addParam("offset", offset);
        request.addParam("count", count);
        request.addParam("preview_count", previewCount);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                JSONObject data = response.getData();
                ArrayList<WishFollowedWishlist> wishlists = JsonArrays.<WishFollowedWishlist, JSONObject>parseArray(data, "wishlists", json -> new WishFollowedWishlist(json));
                int nextOffset = data != null ? data.optInt("next_offset", offset + wishlists.size()) : offset;
                boolean noMoreItems = data == null || data.optBoolean("no_more_items", wishlists.size() < count);
                if (callback != null) {
                    postToMainThread(() -> callback.onSuccess(wishlists, nextOffset, !noMoreItems));
                }
            }

            @Override
            public void onError(ApiResponse response, String message) {
                if (failureCallback != null) {
                    postToMainThread(() -> failureCallback.onFailure(message));
                }
            }
        });
    }
}
