package com.dorrenia.wish.ui.views.incentives.rewards_dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishPointsHistoryEvent;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRedeemableRewardItem;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsDashboardInfo;
import com.dorrenia.wish.ui.listview.ListViewTabStrip;

import analytics.EventLogger;
import rewards2.RedeemableRewardsAdapter;
import rewards2.RewardsDashboardView;
import rewards2.RewardsHistoryAdapter;
import rewards2.RewardsPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rewards dashboard page: the points header with its tab strip over one list, whose tabs are
 * the available coupons, the used coupons and the points history. Scrolling to the list's end
 * loads the tab's next page.
 */
public class DashboardPage extends RewardsPage implements ReferralSectionSpec {
    private static final int TAB_AVAILABLE = 0;
    private static final int TAB_HISTORY = 2;

    private final ListView listView;
    private final RewardsDashboardView dashboardView;
    private final ProgressBar loadingView;
    private final RewardsAdapter availableAdapter;
    private final RewardsAdapter usedAdapter;
    private final RewardsHistoryAdapter historyAdapter;
    private final ArrayList<BaseAdapter> tabAdapters = new ArrayList<>();

    private int currentTab = TAB_AVAILABLE;
    private boolean loading = true;
    private boolean rewardsHasMore;
    private int rewardsNextOffset;
    private boolean historyHasMore;
    private int historyNextOffset;
    private int lastScrollY;

    /** A dashboard tab's coupons, one RewardsRowItem each. */
    private static class RewardsAdapter extends RedeemableRewardsAdapter implements ListViewTabStrip.TabTitleProvider {
        private final String title;

        RewardsAdapter(@NonNull String title) {
            this.title = title;
        }

        @NonNull
        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RewardsRowItem row = convertView instanceof RewardsRowItem
                    ? (RewardsRowItem) convertView : new RewardsRowItem(parent.getContext());
            row.setItem(getItem(position), null);
            return row;
        }
    }

    public DashboardPage(@NonNull Context context) {
        super(context);
        listView = new ListView(context);
        dashboardView = new RewardsDashboardView(context);
        dashboardView.setVisibility(View.GONE);
        listView.addHeaderView(dashboardView, null, false);
        FrameLayout footer = new FrameLayout(context);
        loadingView = new ProgressBar(context);
        footer.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        listView.addFooterView(footer, null, false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        availableAdapter = new RewardsAdapter(context.getString(R.string.rewards_available_coupons));
        // The dashboard answer holds no used coupons, so that tab stays empty.
        usedAdapter = new RewardsAdapter(context.getString(R.string.rewards_used_coupons));
        usedAdapter.setRewards(Collections.emptyList());
        historyAdapter = new RewardsHistoryAdapter(this, context.getString(R.string.history));
        historyAdapter.setItems(new ArrayList<>());
        tabAdapters.add(availableAdapter);
        tabAdapters.add(usedAdapter);
        tabAdapters.add(historyAdapter);
        listView.setAdapter(availableAdapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                handleScroll(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    private void handleScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView.getChildCount() > 0 && pageListener != null) {
            View first = listView.getChildAt(0);
            int scrollY = firstVisibleItem * first.getHeight() - first.getTop();
            pageListener.onScroll(scrollY, scrollY - lastScrollY);
            lastScrollY = scrollY;
        }
        if (fragment == null || loading || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if (currentTab == TAB_HISTORY && historyHasMore) {
            loading = true;
            fragment.loadPointsHistory(historyNextOffset);
        } else if (currentTab == TAB_AVAILABLE && rewardsHasMore) {
            loading = true;
            fragment.loadRewardsDashboard(rewardsNextOffset, false);
        }
        updateLoadingView();
    }

    private void showTab(int position) {
        currentTab = position;
        listView.setAdapter(tabAdapters.get(position));
        updateLoadingView();
    }

    private void updateLoadingView() {
        boolean hasMore = currentTab == TAB_HISTORY ? historyHasMore : currentTab == TAB_AVAILABLE && rewardsHasMore;
        loadingView.setVisibility(loading || hasMore ? View.VISIBLE : View.GONE);
        dashboardView.setNoItemsState(!loading && tabAdapters.get(currentTab).getCount() == 0, currentTab);
    }

    /** Empties the lists and shows loading until the dashboard is loaded again. */
    public void refresh() {
        loading = true;
        rewardsHasMore = false;
        historyHasMore = false;
        availableAdapter.setRewards(Collections.emptyList());
        historyAdapter.setItems(new ArrayList<>());
        availableAdapter.notifyDataSetChanged();
        historyAdapter.notifyDataSetChanged();
        updateLoadingView();
    }

    public void show() {
        dashboardView.setVisibility(View.VISIBLE);
    }

    public void updateDashboard(@Nullable WishRewardsDashboardInfo info, @NonNull List<WishRedeemableRewardItem> rewards,
                                boolean showLoading, int nextOffset) {
        if (info != null) {
            dashboardView.setup(fragment, tabAdapters, info, this::onTabSelected);
            dashboardView.setVisibility(View.VISIBLE);
        }
        loading = false;
        rewardsHasMore = showLoading;
        rewardsNextOffset = nextOffset;
        availableAdapter.setRewards(rewards);
        availableAdapter.notifyDataSetChanged();
        updateLoadingView();
    }

    public void updatePointsHistory(@NonNull List<WishPointsHistoryEvent> pointsHistory, boolean showLoading, int nextOffset) {
        loading = false;
        historyHasMore = showLoading;
        historyNextOffset = nextOffset;
        historyAdapter.setItems(pointsHistory);
        historyAdapter.notifyDataSetChanged();
        updateLoadingView();
    }

    private void onTabSelected(int position) {
        if (position == TAB_AVAILABLE) {
            EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_REWARDS_DASHBOARD_TAB_AVAILABLE_COUPONS);
        } else if (position == TAB_HISTORY) {
            EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_REWARDS_DASHBOARD_TAB_HISTORY);
        } else {
            EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_REWARDS_DASHBOARD_TAB_USED_COUPONS);
        }
        showTab(position);
    }

    public boolean isLoading() {
        return loading;
    }

    /** Loads the dashboard again from its first page. */
    public void reload() {
        fragment.refreshDashboard();
    }

    public void hideLoading() {
        loading = false;
        updateLoadingView();
    }

    /** The tab shown and the list's first visible row. */
    @NonNull
    public Bundle getSavedInstanceState() {
        Bundle state = new Bundle();
        state.putInt("SavedStateCurrentTab", currentTab);
        state.putInt("SavedStateFirstItemPosition", listView.getFirstVisiblePosition());
        return state;
    }

    @Override
    public void openDiscountsTab(int index) {
        dashboardView.selectTab(index);
    }
}
