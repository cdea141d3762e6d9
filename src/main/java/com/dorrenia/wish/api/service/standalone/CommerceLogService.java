/*
 * Reports a commerce event to "commerce/log" as a success flag, an action code and a result code,
 * optionally with a string map packed into a single JSON object. The JSON step is best effort: if
 * building it fails, the event is still sent, only without extra_info. Success and failure are
 * reported through callbacks posted to the main thread.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

import java.util.Map;

import org.json.JSONObject;

public class CommerceLogService extends SingleRequestManager {
    public void logCommerceEvent(boolean isSuccess,
                                 int action,
                                 int result,
                                 Map<String, String> extras,
                                 ApiServiceBase.VoidCallback successCallback,
                                 ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest call = new ApiRequest("commerce/log");
        call.addBoolean("is_success", isSuccess);
        call.addParam("action", action);
        call.addParam("result", result);
        // This stays null when extras is null or empty, or when building the JSON throws. The
        // check below then leaves extra_info out of the request entirely rather than sending an
        // empty object.
        String extraInfo = null;
        if (extras != null && extras.size() > 0) {
            try {
                JSONObject extraInfoJson = new JSONObject();
                // Each entry becomes one key of a flat JSON object, so extras {"step": "pay"} is
                // sent as the string {"step":"pay"}.
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    extraInfoJson.put(entry.getKey(), entry.getValue());
                }
                extraInfo = extraInfoJson.toString();
            } catch (Throwable t) {
                // Do nothing.
            }
        }
        if (extraInfo != null) {
            call.addParam("extra_info", extraInfo);
        }
        trackRequest(call, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                if (successCallback != null) {
                    postToMainThread(successCallback::run);
                }
            }

            @Override
            public void onError(ApiResponse response, String message) {
                if (failureCallback != null) {
                    postToMainThread(() -> failureCallback.onFailure(message));
                }
            }

            @Override
            public String getCallIdentifier() {
                return null;
            }
        });
    }
}
