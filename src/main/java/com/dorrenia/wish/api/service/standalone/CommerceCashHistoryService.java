/*
 * Fetches one page of commerce cash history from "commerce-cash-events/get" and builds a
 * WishCommerceCashHistory from the response data. The result goes to a callback posted on the main
 * thread. Paging is left to the caller, because offset and count go to the server exactly as
 * given: a second page of 20 uses offset 20 and count 20. On error, only the message string
 * reaches the failure callback, and it is also posted.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishCommerceCashHistory;
import com.dorrenia.wish.api_models.common.ApiResponse;

public class CommerceCashHistoryService extends SingleRequestManager {
    public interface CashHistoryCallback {
        void onSuccess(WishCommerceCashHistory history);
    }

    public void fetchCashHistory(int offset,
                                 int count,
                                 CashHistoryCallback callback,
                                 ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest call = new ApiRequest("commerce-cash-events/get");
        // Both ints are added unchanged with no range check here, so zero or negative values reach
        // the server as they are.
        call.addParam("offset", offset);
        call.addParam("count", count);
        trackRequest(call, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                WishCommerceCashHistory history = new WishCommerceCashHistory(response.getData());
                if (callback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(history);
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
