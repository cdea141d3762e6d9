/*
 * Requests pickup locations near a point from the blue/nearby-locations/get endpoint and hands
 * them back through callbacks. requestNearbyLocations builds an ApiRequest and passes it to the
 * inherited trackRequest with an anonymous ResponseCallback. That callback parses the response
 * data, then uses postToMainThread to pass the result to the caller's success callback, or the
 * error message to the failure callback. Nothing is stored between calls.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.device.JsonArrays;
import parser.ModelParser;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishBluePickupLocation;
import com.dorrenia.wish.api_models.common.ApiResponse;

import java.util.List;

import org.json.JSONObject;

public class BlueNearbyLocationsService extends SingleRequestManager {

    /**
     * Receives the parsed pickup_locations list and the header_text value read from the response
     * data.
     */
    public interface NearbyLocationsCallback {
        void onSuccess(@NonNull List<WishBluePickupLocation> nearbyLocations, String text);
    }

    public void requestNearbyLocations(
            Double ggLatitude,
            Double ggLongitude,
            String countryCode,
            String language,
            Float radius,
            Double currentLatitude,
            Double currentLongitude,
            boolean isFusion,
            boolean isPostPurchase,
            boolean isIncludeHeader,
            boolean errorIfEmpty,
            final NearbyLocationsCallback callback,
            final ApiServiceBase.FailureCallback failureCallback) {
        // Each nullable argument becomes a parameter only when it is non-null, while the four
        // boolean flags are always added; for example, passing only countryCode and a radius of
        // 5.0 gives a request with cid, radius, is_fusion, is_post_purchase, include_header and
        // error_if_empty.
        ApiRequest request = new ApiRequest("blue/nearby-locations/get");
        if (ggLatitude != null) {
            request.addParam("lat", ggLatitude);
        }
        if (ggLongitude != null) {
            request.addParam("lng", ggLongitude);
        }
        if (countryCode != null) {
            request.addParam("cid", countryCode);
        }
        if (language != null) {
            request.addParam("vid", language);
        }
        if (radius != null) {
            request.addParam("radius", radius);
        }
        if (currentLatitude != null) {
            request.addParam("my_lat", currentLatitude);
        }
        if (currentLongitude != null) {
            request.addParam("my_lng", currentLongitude);
        }
        request.addBoolean("is_fusion", isFusion);
        request.addBoolean("is_post_purchase", isPostPurchase);
        request.addBoolean("include_header", isIncludeHeader);
        request.addBoolean("error_if_empty", errorIfEmpty);

        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                if (callback != null) {
                    // Parsing is skipped entirely when no success callback was given; when it
                    // runs, it finishes before posting, so only the finished list and header text
                    // reach the posted runnable.
                    final JSONObject data = response.getData();
                    final List<WishBluePickupLocation> nearbyLocations =
                            JsonArrays.parseArray(data, "pickup_locations", ModelParser::parseWishBluePickupLocation);
                    final String headerText = JsonArrays.optString(data, "header_text");
                    postToMainThread(() -> callback.onSuccess(nearbyLocations, headerText));
                }
            }

            @Override
            public String getCallIdentifier() {
                return null;
            }

            @Override
            public void onError(ApiResponse response, String errorMessage) {
                // The error message is passed through unchanged; with a null failureCallback the
                // error is dropped without any notice.
                if (failureCallback != null) {
                    postToMainThread(() -> failureCallback.onFailure(errorMessage));
                }
            }
        });
    }
}
