package com.dorrenia.wish.ui.views.incentives.rewards_dashboard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRedeemableRewardItem;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsRedeemableInfo;

import analytics.EventLogger;
import rewards2.RewardsPage;

/**
 * The rewards redeem page: one row per reward that can be redeemed; a click opens the dialog that
 * redeems it.
 */
public class RedeemPage extends RewardsPage {
    private final LinearLayout content;

    public RedeemPage(@NonNull Context context) {
        super(context);
        content = addScrollingContent();
    }

    /** Empties the page until the redeemable rewards are loaded again. */
    public void refresh() {
        content.removeAllViews();
    }

    public void updateRedeemableInfo(@NonNull WishRewardsRedeemableInfo redeemableInfo) {
        content.removeAllViews();
        for (final WishRedeemableRewardItem item : redeemableInfo.getRewards()) {
            RewardsRowItem row = new RewardsRowItem(getContext());
            row.setItem(item, v -> {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_REDEEMABLE_REWARD_ITEM);
                fragment.showRedeemRewardDialog(item);
            });
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
