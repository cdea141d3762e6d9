package com.dorrenia.wish.api.service.standalone;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.device.JsonArrays;
import app.fonts.BitmapUtil;

import com.dorrenia.wish.api_models.common.ApiResponse;

import org.json.JSONObject;

/**
 * Uploads one picture, sent as base64 JPEG text, into a storage bucket ("image/upload"); the server
 * answers with the stored image's URL and name.
 */
public class ImageUploader extends SingleRequestManager {
    public interface UploadedCallback {
        void onUploaded(@NonNull String imageUrl, @NonNull String imageName);
    }

    public interface UploadFailedCallback {
        void onFailure(@NonNull String message);
    }

    public void uploadFile(@NonNull Bitmap image, @NonNull String bucketName,
                           @NonNull UploadedCallback callback, @NonNull UploadFailedCallback failureCallback) {
        ApiRequest request = new ApiRequest("image/upload");
        request.addParam("bucket", bucketName);
        request.addParam("image", BitmapUtil.toBase64(image));
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                JSONObject data = response.getData();
                String url = JsonArrays.optString(data, "image_url");
                String name = JsonArrays.optString(data, "image_name");
                if (url == null) {
                    postToMainThread(() -> failureCallback.onFailure(""));
                    return;
                }
                String imageName = name != null ? name : "";
                postToMainThread(() -> callback.onUploaded(url, imageName));
            }

            @Override
            public void onError(ApiResponse response, String errorMsg) {
                postToMainThread(() -> failureCallback.onFailure(errorMsg != null ? errorMsg : ""));
            }
        });
    }
}
