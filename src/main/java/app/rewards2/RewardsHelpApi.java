/*
 * Fetches rewards help content from the get-info endpoint with no parameters and wraps the
 * response data in a WishRewardsHelpInfo. The result and error strings are passed to the optional
 * listener and failure callback through postToMainThread rather than called directly.
 */
package app.rewards2;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.Nullable;

import com.dorrenia.wish.api_models.common.ApiResponse;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsHelpInfo;

public class RewardsHelpApi extends SingleRequestManager {
    public static interface HelpInfoListener {
        void onHelpInfoLoaded(WishRewardsHelpInfo help);
    }

    public void fetchHelpInfo(@Nullable final HelpInfoListener listener,
                              @Nullable final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("redeemable-rewards/get-info");
        trackRequest(request, new ApiServiceBase.ResponseCallback() {

            @Nullable
            @Override
            public String getTag() {
                return null;
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The help object is built before the listener check, so the response is parsed
                // even when no one listens.
                final WishRewardsHelpInfo help = new WishRewardsHelpInfo(response.getData());

                if (listener != null) {
                    postToMainThread(new Runnable() {

                        @Override
                        public void run() {
                            listener.onHelpInfoLoaded(help);
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse response, final String error) {
                // The error string is final so that the posted Runnable can capture it.
                if (failureCallback != null) {
                    postToMainThread(new Runnable() {

                        @Override
                        public void run() {
                            failureCallback.onFailure(error);
                        }
                    });
                }
            }
        });
    }
}
