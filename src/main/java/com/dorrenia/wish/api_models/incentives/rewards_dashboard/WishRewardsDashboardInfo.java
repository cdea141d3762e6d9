package com.dorrenia.wish.api_models.incentives.rewards_dashboard;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;

import org.json.JSONObject;

/**
 * The rewards dashboard's header: the user's points text, an optional signup line and the section
 * the screen should open on.
 */
public class WishRewardsDashboardInfo {

    /** The screen's pages, in pager order (the pager uses the ordinal as the position). */
    public enum RewardSection {
        DASHBOARD,
        REDEEM,
        INFORMATION;

        /** The section with that server value (its ordinal); DASHBOARD for an unknown one. */
        @NonNull
        public static RewardSection fromValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : DASHBOARD;
        }
    }

    /** The badge shown beside the points and in the help chart's cells. */
    public enum BadgeType {
        BLUE;

        /** The badge with that server value (its ordinal), or null for none or an unknown one. */
        @Nullable
        public static BadgeType fromValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }

        @DrawableRes
        public static int getBadgeResource(@Nullable BadgeType badgeType) {
            return R.drawable.cyan_round_badge;
        }
    }

    @Nullable
    private final String totalPointsText;
    @Nullable
    private final String signupText;
    @NonNull
    private final RewardSection rewardSection;

    public WishRewardsDashboardInfo(@NonNull JSONObject json) {
        totalPointsText = optString(json, "total_points_text");
        signupText = optString(json, "signup_text");
        rewardSection = RewardSection.fromValue(json.optInt("reward_section", 0));
    }

    @Nullable
    static String optString(@NonNull JSONObject json, @NonNull String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    @Nullable
    public String getTotalPointsText() {
        return totalPointsText;
    }

    @Nullable
    public String getSignupText() {
        return signupText;
    }

    @NonNull
    public RewardSection getRewardSection() {
        return rewardSection;
    }
}
