package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.device.JsonArrays;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.api_models.common.ApiResponse;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of the photos a user has shared ("user/get-images"), count images from offset. The
 * callback gets the offset of the next page and whether there is one.
 */
public class WishImagesService extends SingleRequestManager {
    public interface WishImagesCallback {
        void onSuccess(@NonNull ArrayList<WishImage> wishImages, int nextOffset, boolean canLoadMore);
    }

    public void fetchImages(@NonNull String userId, int offset, int count,
                            WishImagesCallback callback, ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("user/get-images");
        request.addParam("user_id", userId);
        request.addParam("offset", offset);
        request.addParam("count", count);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                JSONObject data = response.getData();
                ArrayList<WishImage> images = JsonArrays.<WishImage, JSONObject>parseArray(data, "images", json -> new WishImage(json));
                int nextOffset = data != null ? data.optInt("next_offset", offset + images.size()) : offset;
                boolean noMoreItems = data == null || data.optBoolean("no_more_items", images.size() < count);
                if (callback != null) {
                    postToMainThread(() -> callback.onSuccess(images, nextOffset, !noMoreItems));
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
