package com.dorrenia.wish.api.service.standalone;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import com.dorrenia.wish.api.model.SearchAutocompleteItem;
import com.dorrenia.wish.api_models.common.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The search page's autocomplete: the completions the server suggests for what has been typed so
 * far. A new request replaces the one in flight; results arrive on the main thread.
 */
public class ConfigItem extends SingleRequestManager {
    public interface SuccessCallback {
        void onSuccess(@NonNull ArrayList<String> results, @NonNull List<SearchAutocompleteItem> suggestionsV2);
    }

    public void request(@NonNull String query, @Nullable SuccessCallback successCallback,
                        @Nullable ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("search/autocomplete");
        request.addParam("query", query);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                ArrayList<String> results = new ArrayList<>();
                JSONObject data = response.getData();
                JSONArray array = data != null ? data.optJSONArray("results") : null;
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        String result = array.optString(i, null);
                        if (result != null) {
                            results.add(result);
                        }
                    }
                }
                if (successCallback != null) {
                    // The screen lists the plain completions; the richer suggestion rows are not
                    // read from this answer.
                    postToMainThread(() -> successCallback.onSuccess(results, Collections.emptyList()));
                }
            }

            @Override
            public void onError(ApiResponse response, String message) {
                if (failureCallback != null) {
                    postToMainThread(() -> failureCallback.onFailure(message));
                }
            }
        });
    }

    /** Drops the request in flight, so its answer no longer reaches the screen. */
    public void cancelAll() {
        cancel();
    }
}
