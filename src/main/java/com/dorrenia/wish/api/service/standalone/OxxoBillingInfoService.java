/*
 * Adds or updates the user's OXXO billing name and email at "billing-info/oxxo/add-or-update" and
 * returns the resulting billing details. When the response holds a "user_billing_details" object,
 * it becomes a WishUserBillingInfo. When that key is absent, the success callback still runs but
 * receives null. Callbacks are posted to the main thread. Parsing errors are rethrown out of
 * onResponse, and this code calls neither callback in that case.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.device.JsonArrays;

import com.dorrenia.wish.api.model.WishUserBillingInfo;
import com.dorrenia.wish.api_models.common.ApiResponse;

public class OxxoBillingInfoService extends SingleRequestManager {
    public interface BillingInfoCallback {
        void onSuccess(WishUserBillingInfo userBillingInfo);
    }

    public void addOrUpdateOxxoBillingInfo(String name,
                                           String email,
                                           BillingInfoCallback callback,
                                           ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest call = new ApiRequest("billing-info/oxxo/add-or-update");
        call.addParam("name", name);
        call.addParam("email", email);
        trackRequest(call, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    // hasKey guards the lookup, so a missing key gives null instead of an
                    // exception from getJSONObject.
                    WishUserBillingInfo info = JsonArrays.hasKey(response.getData(), "user_billing_details")
                            ? new WishUserBillingInfo(response.getData().getJSONObject("user_billing_details")) : null;
                    if (callback != null) {
                        postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(info);
                            }
                        });
                    }
                } catch (Throwable t) {
                    // getJSONObject can throw the checked JSONException, which onResponse cannot
                    // declare; sneakyThrow lets it escape unwrapped.
                    throw sneakyThrow(t);
                }
            }

            @Override
            public void onError(ApiResponse response, String message) {
                if (failureCallback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            failureCallback.onFailure(message);
                        }
                    });
                }
            }

            @Override
            public String getCallIdentifier() {
                return null;
            }

            // Rethrows checked exceptions without declaring them.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast is unchecked and erased, so the original throwable is thrown unchanged.
                // The RuntimeException return type exists only so callers can write throw
                // sneakyThrow(t); nothing is ever returned.
                throw (T) thrown;
            }
        });
    }
}
