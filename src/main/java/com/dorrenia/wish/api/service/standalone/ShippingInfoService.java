package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.device.JsonArrays;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.api_models.common.ApiResponse;

import java.util.List;

import org.json.JSONObject;

/**
 * Loads the user's address book (shipping-address/get-all) and deletes from it: the saved addresses, the id of the
 * default one and a notice the payment screens show above them. Results reach the callbacks on the
 * main thread.
 */
public class ShippingInfoService extends SingleRequestManager {

    public interface ShippingInfoCallback {
        void onSuccess(@NonNull List<WishShippingInfo> shippingInfos, String clientNotice);
    }

    public interface FetchAddressesCallback {
        void onAddressesLoaded(@NonNull List<WishShippingInfo> addresses, String defaultAddressId);
    }

    /** The addresses with the notice; a null failureCallback drops errors. */
    public void fetchShippingInfo(@NonNull final ShippingInfoCallback callback, final ApiServiceBase.FailureCallback failureCallback) {
        fetch((addresses, data) -> callback.onSuccess(addresses, JsonArrays.optString(data, "client_notice")), failureCallback);
    }

    /** The addresses with the id of the default one. */
    public void fetchAddresses(@NonNull final FetchAddressesCallback callback, final ApiServiceBase.FailureCallback failureCallback) {
        fetch((addresses, data) -> callback.onAddressesLoaded(addresses, JsonArrays.optString(data, "default_address_id")), failureCallback);
    }

    /** Deletes the address (shipping-address/delete); the answer is the address book afterwards. */
    public void deleteAddress(String addressId, @NonNull final FetchAddressesCallback callback, final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("shipping-address/delete");
        request.addParam("address_id", addressId);
        send(request, (addresses, data) -> callback.onAddressesLoaded(addresses, JsonArrays.optString(data, "default_address_id")), failureCallback);
    }

    private interface AddressesReceiver {
        void receive(@NonNull List<WishShippingInfo> addresses, @NonNull JSONObject data);
    }

    private void fetch(@NonNull final AddressesReceiver receiver, final ApiServiceBase.FailureCallback failureCallback) {
        send(new ApiRequest("shipping-address/get-all"), receiver, failureCallback);
    }

    private void send(@NonNull ApiRequest request, @NonNull final AddressesReceiver receiver, final ApiServiceBase.FailureCallback failureCallback) {
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                final JSONObject data = response.getData();
                final List<WishShippingInfo> addresses = JsonArrays.<WishShippingInfo, JSONObject>parseArray(data, "addresses", json -> new WishShippingInfo(json));
                postToMainThread(() -> receiver.receive(addresses, data));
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
