/*
 * Requests buyer guarantee details from "mobile/get-buyer-guarantee" with no parameters, parses
 * the response data into a BuyerGuaranteeInfo, and hands it to the caller. The request is sent
 * through trackRequest from SingleRequestManager. Both outcomes are posted to the main thread, so
 * the caller receives success or failure there and never inline on the response thread.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.ui.extensions.ApiResponseParser;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.BuyerGuaranteeInfo;
import com.dorrenia.wish.api_models.common.ApiResponse;

public class BuyerGuaranteeService extends SingleRequestManager {
    public interface BuyerGuaranteeCallback {
        void onSuccess(BuyerGuaranteeInfo buyerGuaranteeInfo);
    }

    /**
     * Either callback may be null. A null callback means that outcome is not reported, but on
     * success the response is still parsed.
     */
    public void fetchBuyerGuarantee(BuyerGuaranteeCallback callback,
                                    ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest apiCall = new ApiRequest("mobile/get-buyer-guarantee");
        trackRequest(apiCall, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                // Parsing runs on the thread that delivers the response, before anything is
                // posted, so only the finished object crosses to the main thread.
                BuyerGuaranteeInfo info = ApiResponseParser.parseBuyerGuarantee(response.getData());
                if (callback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(info);
                        }
                    });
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
        });
    }
}
