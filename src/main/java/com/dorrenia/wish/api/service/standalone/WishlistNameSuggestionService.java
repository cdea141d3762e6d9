/*
 * Asks "user/wishlist/name-suggestion" for suggested wishlist names, optionally for one product,
 * and returns them as a list of strings. The "suggestions" array is read through
 * JsonArrays.parseList with a parser that keeps each entry as it is. Success is posted to the main
 * thread; failure is not.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.device.JsonArrays;

import com.dorrenia.wish.api_models.common.ApiResponse;

import java.util.ArrayList;

public class WishlistNameSuggestionService extends SingleRequestManager {
    public interface SuggestionsCallback {
        void onSuccess(ArrayList<String> suggestions);
    }

    public void fetchNameSuggestions(String productId,
                                     SuggestionsCallback callback,
                                     ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest call = new ApiRequest("user/wishlist/name-suggestion");
        // With a null productId the parameter is left out, so the request goes out with no
        // parameters.
        if (productId != null) {
            call.addParam("product_id", productId);
        }
        trackRequest(call, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                ArrayList<String> suggestions = JsonArrays.parseList(response.getData(), "suggestions", new JsonArrays.ResponseParser<String, String>() {
                    // This is an identity mapping: each string in the array becomes a list entry
                    // unchanged.
                    @Override
                    public String parseData(String data) {
                        return data;
                    }
                });
                if (callback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(suggestions);
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse response, String message) {
                if (failureCallback != null) {
                    // Unlike the success path, the failure callback runs directly on the thread
                    // that delivers the error instead of being posted to the main thread.
                    failureCallback.onFailure(message);
                }
            }

            @Override
            public String getCallIdentifier() {
                return null;
            }
        });
    }
}
