/*
 * Fetches share data for a product from "product/share-tracking-link", optionally narrowed by a
 * video id and an action type, and parses it into a ProductShareSpec. fetchShareSpec is the
 * product-only form and passes a null video id to requestShareSpec. Success and failure both reach
 * the caller on the main thread. Failures, including replies that cannot be parsed, arrive through
 * ErrorCallback.onHttpError with a message and a status code.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.ui.extensions.ApiResponseParser;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.ProductShareSpec;
import com.dorrenia.wish.api_models.common.ApiResponse;

import org.json.JSONException;

public class ProductShareLinkService extends SingleRequestManager {

    public interface ProductShareSpecCallback {
        void onSuccess(ProductShareSpec productShareSpec);
    }

    public void fetchShareSpec(final String productId, String actionType, final ProductShareSpecCallback callback, final ApiServiceBase.ErrorCallback errorCallback) {
        requestShareSpec(productId, null, actionType, callback, errorCallback);
    }

    public void requestShareSpec(final String productId, String videoId, String actionType, final ProductShareSpecCallback callback, final ApiServiceBase.ErrorCallback errorCallback) {
        ApiRequest request = new ApiRequest("product/share-tracking-link");
        request.addParam("cid", productId);
        // action_type and video_id are sent only when non-null, so a call through fetchShareSpec
        // never sends video_id.
        if (actionType != null) {
            request.addParam("action_type", actionType);
        }
        if (videoId != null) {
            request.addParam("video_id", videoId);
        }
        trackRequest(request, new ApiServiceBase.ResponseCallback() {

            @Override // app.api.request.ApiServiceBase.ResponseCallback
            public void onResponse(@NonNull final ApiResponse response) {
                final ProductShareSpec productShareSpec;
                try {
                    productShareSpec = ApiResponseParser.parseProductShareSpec(response.getData());
                } catch (JSONException e) {
                    // A malformed spec is reported like a failed request.
                    onError(response, null);
                    // The return is required because productShareSpec stays unassigned on this
                    // path, and onSuccess must not run after the error has been reported.
                    return;
                }
                if (callback != null) {
                    ProductShareLinkService.this.postToMainThread(() -> {
                        callback.onSuccess(productShareSpec);
                    });
                }
            }

            @Override // app.api.request.ApiServiceBase.ResponseCallback
            public void onError(final ApiResponse response, final String errorMsg) {
                if (errorCallback != null) {
                    ProductShareLinkService.this.postToMainThread(() -> {
                        // The code comes from the response when there is one and falls back to -1
                        // otherwise. A parse failure passes the real response, so it reports that
                        // response's code with a null message.
                        errorCallback.onHttpError(errorMsg, response != null ? response.getCode() : -1);
                    });
                }
            }

            @NonNull
            @Override
            public String getTag() {
                // Unlike the other services here, this request is tagged with the product id
                // instead of null.
                return productId;
            }
        });
    }
}
