package app.rewards2;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.api_models.common.ApiResponse;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRedeemableRewardItem;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsDashboardInfo;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsRedeemableInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fetches one page of the rewards dashboard: its header info and the user's rewards. Results and
 * failures are posted to the main thread.
 */
public class RewardsDashboardService extends SingleRequestManager {
    public interface RewardsDashboardListener {
        void onRewardsDashboardLoaded(@Nullable WishRewardsDashboardInfo dashboardInfo,
                                      @NonNull List<WishRedeemableRewardItem> rewardItems,
                                      boolean isEnd,
                                      int nextOffset);
    }

    /**
     * Without forceRefresh a request still in flight is kept and this call does nothing; with it
     * the running request is replaced.
     */
    public void fetchRewardsDashboard(int offset, int count, @Nullable Map<String, String> params,
                                      boolean forceRefresh,
                                      @Nullable final RewardsDashboardListener listener,
                                      @Nullable final ApiServiceBase.FailureCallback failureCallback) {
        if (!forceRefresh && isPending()) {
            return;
        }
        ApiRequest request = new ApiRequest("redeemable-rewards/get-dashboard");
        request.addParam("offset", offset);
        request.addParam("count", count);
        request.addParams(params);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Nullable
            @Override
            public String getTag() {
                return null;
            }

            @Override
            public void onResponse(@NonNull ApiResponse response) {
                JSONObject data = response.getData();
                JSONObject info = data.optJSONObject("dashboard_info");
                final WishRewardsDashboardInfo dashboardInfo = info != null ? new WishRewardsDashboardInfo(info) : null;
                final List<WishRedeemableRewardItem> rewardItems = new ArrayList<>();
                JSONArray rewards = data.optJSONArray("rewards");
                for (int i = 0; rewards != null && i < rewards.length(); i++) {
                    JSONObject item = rewards.optJSONObject(i);
                    if (item != null) {
                        rewardItems.add(WishRewardsRedeemableInfo.parseRewardItem(item));
                    }
                }
                final boolean isEnd = data.optBoolean("rewards_end", true);
                final int nextOffset = data.optInt("next_offset", offset + rewardItems.size());
                if (listener != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRewardsDashboardLoaded(dashboardInfo, rewardItems, isEnd, nextOffset);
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

    /** True while a dashboard request is in flight. */
    public boolean isLoading() {
        return isPending();
    }
}
