package com.dorrenia.wish.api_models.incentives.rewards_dashboard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The return policy the rewards information page shows under its charts: an optional title and
 * its paragraphs.
 */
public class WishRewardsReturnPolicyInformation {
    @Nullable
    private final String title;
    @NonNull
    private final List<String> paragraphs = new ArrayList<>();

    public WishRewardsReturnPolicyInformation(@NonNull JSONObject json) {
        title = WishRewardsDashboardInfo.optString(json, "title");
        JSONArray array = json.optJSONArray("paragraphs");
        for (int i = 0; array != null && i < array.length(); i++) {
            if (!array.isNull(i)) {
                paragraphs.add(array.optString(i));
            }
        }
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @NonNull
    public List<String> getParagraphs() {
        return paragraphs;
    }
}
