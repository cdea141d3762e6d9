package com.dorrenia.wish.ui.views.incentives.rewards_dashboard;

import androidx.annotation.NonNull;

import java.util.Map;

/** Models the rewards dashboard screen passes between its fragment and its service fragment. */
public final class RewardsDashboardModels {
    private RewardsDashboardModels() {
    }

    /** The extra parameters a dashboard request sends beside its offset and count. */
    public static final class RequestInfo {
        @NonNull
        private final Map<String, String> params;

        public RequestInfo(@NonNull Map<String, String> params) {
            this.params = params;
        }

        @NonNull
        public Map<String, String> getParams() {
            return params;
        }
    }
}
