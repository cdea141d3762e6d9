/*
 * Rewards dashboard screen in the drawer shell that pairs a rewards UI fragment with a rewards
 * service fragment, takes its title from a string resource, and reports its screen and page type
 * to analytics. It also wires the action bar's search button so each tap is logged as a
 * rewards-specific search entry before search opens.
 */
package com.dorrenia.wish.ui.activities.incentives.rewards_dashboard;

import analytics.AnalyticsTracker;
import analytics.EventLogger;
import analytics.events.ScreenId;

import app.actionbar.ActionBarManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.rewards.redesign.RewardsServiceFragment;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.views.incentives.rewards_dashboard.RewardsFragment;

public class RewardsActivity extends DrawerActivity {

    @NonNull
    @Override
    public String getMenuKey() {
        return "MenuKeyRewards";
    }

    @NonNull
    @Override
    public String getActionBarTitle() {
        return getString(R.string.menu_key_rewards);
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new RewardsServiceFragment();
    }

    @NonNull
    @Override
    protected UiFragment createMainContentFragment() {
        return new RewardsFragment();
    }

    @Override
    protected void setupActionBar(@NonNull ActionBarManager actionBarManager) {
        super.setupActionBar(actionBarManager);

        // The search listener is set after the base setup has run, and refresh is then called so
        // the bar picks up the change.
        actionBarManager.setSearchClickListener(this::trackSearchEntryClick);
        actionBarManager.refresh();
    }

    @NonNull
    @Override
    public ScreenId getScreenId() {
        return ScreenId.REWARDS;
    }

    @NonNull
    @Override
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.REWARDS;
    }

    /**
     * Sends the click event first, then opens search tied to the rewards search query resource id.
     */
    private void trackSearchEntryClick() {
        EventLogger.TrackingEvent.CLICK_ANDROID_SEARCH_ENTRY_REWARDS.send();
        openSearch(R.id.snippet_rewards_search_query);
    }
}
