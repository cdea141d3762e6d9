package com.dorrenia.wish.api.service.standalone;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishCommerceCashHelpInfo;
import com.dorrenia.wish.api.model.WishCommerceCashSpecs;
import com.dorrenia.wish.api.model.WishCommerceCashUserInfo;
import com.dorrenia.wish.api_models.common.ApiResponse;

import org.json.JSONObject;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

/**
 * Fetches what the commerce cash screen shows: the purchase options, the user's wallet and the
 * help page, delivered (or the error) on the main thread.
 */
public class CommerceCashInfoService extends SingleRequestManager {
    public interface InfoCallback {
        void onSuccess(@NonNull WishCommerceCashSpecs specs, @NonNull WishCommerceCashUserInfo info,
                       @NonNull WishCommerceCashHelpInfo helpInfo);
    }

    public void fetchInfo(final InfoCallback callback, final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("commerce-cash-info/get");
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                JSONObject data = response.getData();
                final WishCommerceCashSpecs specs = new WishCommerceCashSpecs(optObject(data, "commerce_cash_specs"));
                final WishCommerceCashUserInfo info = new WishCommerceCashUserInfo(optObject(data, "commerce_cash_user_info"));
                final WishCommerceCashHelpInfo helpInfo = new WishCommerceCashHelpInfo(optObject(data, "commerce_cash_help_info"));
                if (callback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(specs, info, helpInfo);
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse response, final String message) {
                if (failureCallback != null) {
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

    @NonNull
    private static JSONObject optObject(@NonNull JSONObject data, @NonNull String key) {
        JSONObject object = data.optJSONObject(key);
        return object != null ? object : new JSONObject();
    }
}
