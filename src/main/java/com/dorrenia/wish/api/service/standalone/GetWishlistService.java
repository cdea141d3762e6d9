package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.device.JsonArrays;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.GetWishlistResponse;
import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.api_models.common.ApiResponse;

import org.json.JSONObject;

import java.util.ArrayList;

/** One page of a user's wishlists ("user/get-wishlists"), each with up to previewCount product previews. */
public class GetWishlistService extends SingleRequestManager {

    public void fetchWishlists(@NonNull String userId, int offset, int count, int previewCount,
                               ApiServiceBase.SuccessCallback<GetWishlistResponse> callback,
                               ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("user/get-wishlists");
        request.addParam("user_id", userId);
        request.addParam("offset", offset);
        request.addParam("count", count);
        request.addParam("preview_count", previewCount);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                JSONObject data = response.getData();
                ArrayList<WishWishlist> wishlists = JsonArrays.<WishWishlist, JSONObject>parseArray(data, "wishlists", json -> new WishWishlist(json));
                int nextOffset = data != null ? data.optInt("next_offset", offset + wishlists.size()) : offset;
                boolean noMoreItems = data == null || data.optBoolean("no_more_items", wishlists.isEmpty());
                GetWishlistResponse result = new GetWishlistResponse(nextOffset, noMoreItems, wishlists, null);
                if (callback != null) {
                    postToMainThread(() -> callback.onSuccess(result));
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
