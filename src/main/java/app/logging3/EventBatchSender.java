/*
 * Sends a batch of logged events to the server in one request and reports the outcome on the main
 * thread. Each event is a string map; the whole list is serialized to JSON and sent as one
 * parameter to mobile/batch-log at the configured base URL.
 */
package app.logging3;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import app.config.ServerConfig;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;
import com.dorrenia.wish.api_models.common.parser.JsonExtensionsKt;

import java.util.HashMap;
import java.util.List;

public class EventBatchSender extends SingleRequestManager {
    public void sendBatchLog(@NonNull List<HashMap<String, String>> list, ApiServiceBase.VoidCallback voidCallback, ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest apiRequest = new ApiRequest("mobile/batch-log", ServerConfig.getInstance().getBaseUrl());
        // All events travel in this single parameter as one JSON string, not as separate request
        // fields.
        apiRequest.addParam("event_list_json", JsonExtensionsKt.listOfMapToJson(list));
        // Both outcomes are handed to the main thread with postToMainThread, and a null callback
        // means that outcome is ignored. The tag is null, so the request carries no tag.
        trackRequest(apiRequest, new ApiServiceBase.ResponseCallback() {
            @Override
            public String getTag() {
                return null;
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (voidCallback != null) {
                    EventBatchSender.this.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            voidCallback.run();
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse apiResponse, String errorMessage) {
                if (failureCallback != null) {
                    // The message is held in a final local so the posted Runnable can read it
                    // after onError returns.
                    final String message = errorMessage;
                    EventBatchSender.this.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            failureCallback.onFailure(message);
                        }
                    });
                }
            }
        });
    }
}
