package com.dorrenia.wish.api.service.standalone;

import androidx.annotation.NonNull;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import com.dorrenia.wish.api_models.common.ApiResponse;

/**
 * Claims a free gift into the cart ("claim-or-swap-gift", the request ClaimOrSwapGiftApi
 * describes, without a swap). Results arrive on the main thread.
 */
public class ClaimFreeGiftService extends SingleRequestManager {

    public void claimFreeGift(@NonNull String productId, @NonNull String variationId,
                              ApiServiceBase.VoidCallback callback, ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("claim-or-swap-gift");
        request.addParam("product_id", productId);
        request.addParam("variation_id", variationId);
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
