package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.device.JsonArrays;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishRating;
import com.dorrenia.wish.api_models.common.ApiResponse;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of the reviews a user has written ("user/get-ratings"), count ratings from offset. The
 * callback gets the offset of the next page and whether there is one.
 */
public class UserRatingsService extends SingleRequestManager {
    public interface RatingsCallback {
        void onSuccess(@NonNull ArrayList<WishRating> ratings, int offset, boolean canLoadMore);
    }

    public void fetchRatings(@NonNull String userId, int offset, int count,
                             RatingsCallback callback, ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("user/get-ratings");
        request.addParam("user_id", userId);
        request.addParam("offset", offset);
        request.addParam("count", count);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                JSONObject data = response.getData();
                ArrayList<WishRating> ratings = JsonArrays.<WishRating, JSONObject>parseArray(data, "ratings", json -> new WishRating(json));
                int nextOffset = data != null ? data.optInt("next_offset", offset + ratings.size()) : offset;
                boolean noMoreItems = data == null || data.optBoolean("no_more_items", ratings.size() < count);
                if (callback != null) {
                    postToMainThread(() -> callback.onSuccess(ratings, nextOffset, !noMoreItems));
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
