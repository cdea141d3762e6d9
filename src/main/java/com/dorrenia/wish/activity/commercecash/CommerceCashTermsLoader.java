/*
 * Fetches the Commerce Cash terms from the commerce-cash-terms/get API endpoint and hands the
 * parsed terms, or the error message, to the caller on the main thread. The request is passed to
 * trackRequest from SingleRequestManager together with its response callback.
 */
package com.dorrenia.wish.activity.commercecash;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import com.dorrenia.wish.api.model.WishCommerceCashTerms;
import com.dorrenia.wish.api_models.common.ApiResponse;

public class CommerceCashTermsLoader extends SingleRequestManager {
    /**
     * Either callback may be null, and the matching outcome is then dropped.
     */
    public void fetchTerms(@Nullable final TermsCallback termsCallback, @Nullable final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("commerce-cash-terms/get");
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public String getTag() {
                return null;
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The response data is parsed into terms before the callback null check, so
                // parsing runs even when no terms callback was given.
                final WishCommerceCashTerms terms = new WishCommerceCashTerms(response.getData());

                if (termsCallback != null) {
                    // Delivery is posted to the main thread, so the callback can work with views
                    // directly.
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            termsCallback.onTermsLoaded(terms);
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse response, final String message) {
                if (failureCallback != null) {
                    // Only the message string reaches the failure callback; the error response
                    // itself is not passed on.
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            failureCallback.onFailure(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Receives the terms parsed from the response data, which are never null.
     */
    public interface TermsCallback {
        void onTermsLoaded(@NonNull WishCommerceCashTerms terms);
    }
}
