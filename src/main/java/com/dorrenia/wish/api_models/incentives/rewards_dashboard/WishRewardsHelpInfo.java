package com.dorrenia.wish.api_models.incentives.rewards_dashboard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The rewards screen's information page: charts of how points are earned and what badges mean.
 */
public class WishRewardsHelpInfo {

    /** A table with an optional title, optional column titles and rows of cells. */
    public static class Chart {

        public static class Row {
            @NonNull
            private final List<Cell> cells = new ArrayList<>();

            public Row(@NonNull JSONObject json) {
                JSONArray array = json.optJSONArray("cells");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject cell = array.optJSONObject(i);
                    if (cell != null) {
                        cells.add(new Cell(cell));
                    }
                }
            }

            @NonNull
            public List<Cell> getCells() {
                return cells;
            }
        }

        public static class Cell {
            @Nullable
            private final String text;
            @Nullable
            private final WishRewardsDashboardInfo.BadgeType badgeType;
            private final boolean bold;

            public Cell(@NonNull JSONObject json) {
                text = WishRewardsDashboardInfo.optString(json, "text");
                badgeType = json.has("badge_type") && !json.isNull("badge_type")
                        ? WishRewardsDashboardInfo.BadgeType.fromValue(json.optInt("badge_type", -1))
                        : null;
                bold = json.optBoolean("is_bold", false);
            }

            @Nullable
            public String getText() {
                return text;
            }

            @Nullable
            public WishRewardsDashboardInfo.BadgeType getBadgeType() {
                return badgeType;
            }

            public boolean isBold() {
                return bold;
            }
        }

        @Nullable
        private final String title;
        @Nullable
        private final List<String> rowTitles;
        @Nullable
        private final List<Row> rows;

        public Chart(@NonNull JSONObject json) {
            title = WishRewardsDashboardInfo.optString(json, "title");
            JSONArray titles = json.optJSONArray("row_titles");
            if (titles != null && titles.length() > 0) {
                rowTitles = new ArrayList<>();
                for (int i = 0; i < titles.length(); i++) {
                    rowTitles.add(titles.optString(i));
                }
            } else {
                rowTitles = null;
            }
            JSONArray rowArray = json.optJSONArray("rows");
            if (rowArray != null) {
                rows = new ArrayList<>();
                for (int i = 0; i < rowArray.length(); i++) {
                    JSONObject row = rowArray.optJSONObject(i);
                    if (row != null) {
                        rows.add(new Row(row));
                    }
                }
            } else {
                rows = null;
            }
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public List<String> getRowTitles() {
            return rowTitles;
        }

        @Nullable
        public List<Row> getRows() {
            return rows;
        }
    }

    @NonNull
    private final List<Chart> charts = new ArrayList<>();
    @Nullable
    private final WishRewardsReturnPolicyInformation returnPolicyInformation;

    public WishRewardsHelpInfo(@NonNull JSONObject json) {
        JSONObject returnPolicy = json.optJSONObject("return_policy_information");
        returnPolicyInformation = returnPolicy != null ? new WishRewardsReturnPolicyInformation(returnPolicy) : null;
        JSONArray array = json.optJSONArray("charts");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject chart = array.optJSONObject(i);
            if (chart != null) {
                charts.add(new Chart(chart));
            }
        }
    }

    /** The charts in the order the page shows them. */
    @NonNull
    public List<Chart> getCharts() {
        return charts;
    }

    /** The return policy shown under the charts; null when the answer has none. */
    @Nullable
    public WishRewardsReturnPolicyInformation getReturnPolicyInformation() {
        return returnPolicyInformation;
    }
}
