package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.device.JsonArrays;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.api_models.common.ApiResponse;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Edits an address of the address book (shipping-address/update); the answer is the whole book as
 * it is after the change, with the server's message for the user.
 */
public class SaveAddressService extends SingleRequestManager {

    public interface SaveAddressCallback {
        void onAddressesSaved(@NonNull ArrayList<WishShippingInfo> addresses, @NonNull String message);
    }

    public void saveAddress(@NonNull WishShippingInfo address, @NonNull final SaveAddressCallback callback,
                            final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("shipping-address/update");
        SaveShippingInfoService.addAddressParams(request, address);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                final ArrayList<WishShippingInfo> addresses = JsonArrays.<WishShippingInfo, JSONObject>parseArray(
                        response.getData(), "addresses", json -> new WishShippingInfo(json));
                final String message = response.getMessage() != null ? response.getMessage() : "";
                postToMainThread(() -> callback.onAddressesSaved(addresses, message));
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
