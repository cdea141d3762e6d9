package com.dorrenia.wish.api.service.standalone;

import address.AddressUpdateRequest;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.ui.extensions.ApiResponseParser;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.api.model.WishCart;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.api_models.common.ApiResponse;
import com.dorrenia.wish.dialog.address.AddressVerificationInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Saves the shipping address of an order (shipping-address/add-or-update). The server may verify
 * the address first: its address_verification_payload then comes back with the saved address and
 * the screen asks the user to confirm or edit. A failed save names the form fields it rejects.
 */
public class SaveShippingInfoService extends SingleRequestManager {

    public interface ShippingInfoSavedCallback {
        void onSuccess(WishShippingInfo shippingInfo, @Nullable WishCart cart, @Nullable AddressVerificationInfo verificationInfo);
    }

    /** errorCode is the response's code (-1 without a response); fields lists the rejected form fields. */
    public interface SaveFailureCallback {
        void onFailure(String errorMessage, int errorCode, List<String> fields);
    }

    public void saveShippingInfo(@NonNull WishShippingInfo shippingInfo, @Nullable AddressUpdateRequest updateRequest,
                                 boolean allowCreateNewAddress, boolean verifyAddress,
                                 @NonNull final ShippingInfoSavedCallback successCallback,
                                 @NonNull final SaveFailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("shipping-address/add-or-update");
        addAddressParams(request, shippingInfo);
        request.addBoolean("allow_create_new_address", allowCreateNewAddress);
        request.addBoolean("verify_address", verifyAddress);
        if (updateRequest != null) {
            request.addParam("verification_count", updateRequest.getVerificationCount());
            request.addParam("verification_response_action", updateRequest.getResponseAction());
            request.addParam("edited_address_id", updateRequest.getAddressId());
            request.addParam("address_form_state", updateRequest.getAddressFormState());
        }

        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                JSONObject data = response.getData();
                JSONObject shippingJson = data.optJSONObject("shipping_info");
                final WishShippingInfo saved = shippingJson != null ? new WishShippingInfo(shippingJson) : shippingInfo;
                JSONObject cartJson = data.optJSONObject("cart_info");
                final WishCart cart = cartJson != null ? ApiResponseParser.parseCart(cartJson) : null;
                JSONObject verificationJson = data.optJSONObject("address_verification_payload");
                final AddressVerificationInfo verificationInfo = verificationJson != null
                        ? AddressVerificationInfo.fromJson(verificationJson) : saved.getAddressVerificationPayload();
                postToMainThread(() -> successCallback.onSuccess(saved, cart, verificationInfo));
            }

            @Override
            public void onError(ApiResponse response, String errorMessage) {
                final int code = response != null ? response.getCode() : -1;
                final List<String> fields = new ArrayList<>();
                JSONArray array = response != null ? response.getData().optJSONArray("error_fields") : null;
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        fields.add(array.optString(i));
                    }
                }
                postToMainThread(() -> failureCallback.onFailure(errorMessage, code, fields));
            }
        });
    }

    /** The address's fields under the keys the server's shipping_info uses. */
    static void addAddressParams(@NonNull ApiRequest request, @NonNull WishShippingInfo info) {
        request.addParam("address_id", info.getId());
        request.addParam("name", info.getName());
        request.addParam("street_address1", info.getStreetAddressLineOne());
        request.addParam("street_address2", info.getStreetAddressLineTwo());
        request.addParam("street_address3", info.getStreetAddressLineThree());
        request.addParam("street_name", info.getStreetName());
        request.addParam("street_number", info.getStreetNumber());
        request.addParam("neighborhood", info.getNeighborhood());
        request.addParam("city", info.getCity());
        request.addParam("state", info.getState());
        request.addParam("state_code", info.getStateCode());
        request.addParam("region", info.getRegion());
        request.addParam("zipcode", info.getZipCode());
        request.addParam("country_code", info.getCountryCode());
        request.addParam("phone_number", info.getPhoneNumber());
        request.addParam("identity_number", info.getIdentityNumber());
        request.addParam("email", info.getEmail());
    }
}
