package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.GetMapFocusLocationServiceResponse;
import com.dorrenia.wish.api_models.common.ApiResponse;

/**
 * Asks where the pickup map opens (blue/map-focus-location/get): the point near the user's
 * position when one is given, else near the user's shipping address.
 */
public class GetMapFocusLocationService extends SingleRequestManager {

    public interface MapFocusCallback {
        void onSuccess(@NonNull GetMapFocusLocationServiceResponse response);
    }

    /** lat and lng are sent only when given. */
    public void requestMapFocus(Double lat, Double lng, @NonNull final MapFocusCallback callback,
                                final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("blue/map-focus-location/get");
        request.addParam("lat", lat);
        request.addParam("lng", lng);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                final GetMapFocusLocationServiceResponse focus = new GetMapFocusLocationServiceResponse(response.getData());
                postToMainThread(() -> callback.onSuccess(focus));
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
