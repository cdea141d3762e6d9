/*
 * Requests whether a location has been provided and delivers the boolean, or an error message, to
 * the caller's callbacks. The request and its callback go to the inherited trackRequest, with the
 * endpoint path also used as the tag. Each callback is optional and is invoked through
 * postToMainThread. Exceptions raised while reading the response are rethrown unchecked.
 */
package app.pickup;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

public class LocationProvidedService extends SingleRequestManager {

    public void requestLocationProvided(final ApiServiceBase.ParsedSuccessCallback<Boolean> successCallback, final ApiServiceBase.FailureCallback failureCallback) {
        // The same endpoint path is used for the request and as the callback tag, so both strings
        // must change together.
        this.trackRequest(new ApiRequest("blue/get-wish-blue-location-provided"), new ApiServiceBase.ResponseCallback() {
            @Override
            public String getTag() {
                return "blue/get-wish-blue-location-provided";
            }

            @Override
            public void onResponse(@NonNull ApiResponse response) {
                try {
                    if (successCallback != null) {
                        // The flag is read before posting, so a missing or malformed
                        // "location_provided" field throws here instead of inside the posted
                        // Runnable. When successCallback is null, the response is never read.
                        final boolean locationProvided = response.getData().getBoolean("location_provided");

                        postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                successCallback.onSuccess(locationProvided);
                            }
                        });
                    }
                } catch (Throwable e) {
                    // Any Throwable, checked or not, leaves unchanged. T is inferred as
                    // RuntimeException, so onResponse needs no throws clause.
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void onError(ApiResponse response, String message) {
                // With no failure callback, the error and its message are dropped.
                if (failureCallback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            failureCallback.onFailure(message);
                        }
                    });
                }
            }

            // Rethrows a checked exception without declaring it
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast is erased at runtime, so the original throwable is thrown as is and
                // never wrapped.
                throw (T) thrown;
            }
        });
    }

}
