/*
 * Requests one pickup store from the "blue/store/get" endpoint by store id and a post-purchase
 * flag. It parses the response's "store" object into a WishBluePickupLocation and hands it to the
 * caller on the main thread through postToMainThread. Errors go to the failure callback, also on
 * the main thread, carrying only the message string.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import parser.ModelParser;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishBluePickupLocation;
import com.dorrenia.wish.api_models.common.ApiResponse;

import org.json.JSONException;

public class BluePickupLocationService extends SingleRequestManager {

    public interface PickupLocationCallback {
        void onSuccess(@NonNull WishBluePickupLocation pickupLocation);
    }

    public void fetchStore(@NonNull final String storeId, boolean isPostPurchase, final PickupLocationCallback callback, final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("blue/store/get");
        request.addParam("store_id", storeId);
        request.addBoolean("is_post_purchase", isPostPurchase);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {

            @Override // app.api.request.ApiServiceBase.ResponseCallback
            public void onResponse(@NonNull final ApiResponse response) {
                try {
                    final WishBluePickupLocation pickupLocation;
                    // Parsing happens only when a success callback exists, so with a null callback
                    // the "store" object is never read and a malformed one cannot throw.
                    if (callback != null) {
                        pickupLocation = ModelParser.parseWishBluePickupLocation(response.getData().getJSONObject("store"));
                        BluePickupLocationService.this.postToMainThread(() -> {
                            callback.onSuccess(pickupLocation);
                        });
                    }
                } catch (JSONException e) {
                    // A JSONException from getData or from parsing is rethrown unchecked out of
                    // onResponse to whatever invoked it, and neither callback runs in that case.
                    throw sneakyThrow(e);
                }
            }

            @Override // app.api.request.ApiServiceBase.ResponseCallback
            public void onError(final ApiResponse response, final String errorMsg) {
                if (failureCallback != null) {
                    BluePickupLocationService.this.postToMainThread(() -> {
                        failureCallback.onFailure(errorMsg);
                    });
                }
            }

            // Returns no tag for this request, unlike ProductShareLinkService, which tags its
            // request with the product id.
            @Override
            public String getTag() {
                return null;
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }
}
