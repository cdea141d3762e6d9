/*
 * Redeems a reward of the given type, choosing the endpoint by an experiment flag. When cart split
 * is available, the redeem-and-apply endpoint is called and the source is sent as its numeric
 * code; otherwise the plain redeem endpoint is called without a source. A successful response is
 * parsed into redeemable info, the shared cart state is cleared, and the listener is then called
 * through postToMainThread. Errors reach the optional failure callback the same way.
 */
package app.rewards2;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.popup.CartStateHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.api_models.common.ApiResponse;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsRedeemableInfo;

import config.ExperimentDataCenter;

public class RedeemApi extends SingleRequestManager {
    public static interface RedeemListener {
        void onRedeemed(WishRewardsRedeemableInfo redeemable);
    }

    /**
     * These numeric codes are sent as the source_flow parameter, so changing them changes what the
     * server receives; only the redeem-and-apply path sends them.
     */
    public static enum RedeemSource {
        CART(0),
        PROMO_REDEMPTION_SHEET(1),
        PROMO_REDEMPTION_WALLET(2);

        private int mValue;

        RedeemSource(int value){
            mValue = value;
        }

        public int getValue(){
            return mValue;
        }
    }

    public void redeem(int rewardType, @NonNull RedeemSource source,
            @Nullable final RedeemListener listener, @Nullable final ApiServiceBase.FailureCallback failureCallback) {

        ApiRequest request;
        if (ExperimentDataCenter.getInstance().isCartSplitAvailable()) {
            request = new ApiRequest("redeemable-rewards/redeem-and-apply");
            // For example, PROMO_REDEMPTION_SHEET is sent as 1.
            request.addParam("source_flow", source.getValue());
        } else {
            request = new ApiRequest("redeemable-rewards/redeem");
        }

        // The reward type is sent as a decimal string, while source_flow above is added as an int.
        request.addParam("reward_type", Integer.toString(rewardType));
        trackRequest(request, new ApiServiceBase.ResponseCallback() {

            @Nullable
            @Override
            public String getTag() {
                return null;
            }

            @Override
            public void onResponse(ApiResponse response) {
                final WishRewardsRedeemableInfo redeemable = new WishRewardsRedeemableInfo(response.getData());
                // The cart state is cleared on every successful response, even with no listener,
                // and before the listener is posted.
                CartStateHolder.INSTANCE.clear();
                if (listener != null) {
                    postToMainThread(new Runnable() {

                        @Override
                        public void run() {
                            listener.onRedeemed(redeemable);
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse response, final String error) {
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
