/*
 * Loads the current redeemable reward info from the get-redeemable endpoint and always sets the
 * should_use_promo_offer_spec flag to true. The callback registered through trackRequest builds a
 * WishRewardsRedeemableInfo from the response data and hands it to the optional listener through
 * postToMainThread. Error strings go the same way to the optional failure callback.
 */
package app.rewards2;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.api_models.common.ApiResponse;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsRedeemableInfo;

public class RedeemableApi extends SingleRequestManager {
    public interface RedeemableListener {
        void onRedeemableLoaded(@NonNull WishRewardsRedeemableInfo redeemable);
    }

    public void fetchRedeemable(@Nullable final RedeemableListener listener,
                                 @Nullable final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("redeemable-rewards/get-redeemable");
        request.addBoolean("should_use_promo_offer_spec", true);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {

            @Nullable
            @Override
            public String getTag() {
                return null;
            }

            @Override
            public void onResponse(@NonNull ApiResponse response) {
                // The info object is built before the listener check, so the response is parsed
                // even when no listener is registered.
                final WishRewardsRedeemableInfo redeemable = new WishRewardsRedeemableInfo(response.getData());

                if (listener != null) {
                    postToMainThread(new Runnable() {

                        @Override
                        public void run() {
                            listener.onRedeemableLoaded(redeemable);
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse response, final String error) {
                // With no failure callback, an error is ignored.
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
