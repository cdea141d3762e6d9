/*
 * Hosts the search screen in a drawer activity with no header, using SearchFragment as the main
 * content and SearchServiceFragment for its requests. It exposes the query, the feed data and the
 * source, all read from intent extras. When the activity is launched with the Google search
 * action, the query from that intent's "query" extra takes precedence and is logged as an
 * impression.
 */
package com.dorrenia.wish.activity.search;

import analytics.EventLogger;
import analytics.AnalyticsTracker;

import analytics.events.ScreenId;

import app.actionbar.ActionBarManager;

import app.fonts.IntentExtras;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import feed2.FeedData;

import java.util.Collections;

public class SearchActivity extends DrawerActivity {
    /**
     * Extra keys read by the getters below; a launching intent has to use the same names.
     */
    public static String queryExtraName = "ExtraQuery";
    public static String feedDataExtraName = "ExtraFeedData";
    public static String sourceExtraName = "ExtraSource";
    /**
     * Set only in onCreate, for the Google search action. While it is null, getQuery falls back to
     * the ExtraQuery extra.
     */
    private String query = null;

    private void trackCategoryClick() {
        // Runs from the action bar's feature button: it logs the category entry click, then
        // selects the drawer item.
        EventLogger.TrackingEvent.CLICK_ANDROID_SEARCH_ENTRY_CATEGORY.send();
        selectDrawerItem(R.id.select_drawer_item);
    }

    @Override
    @NonNull
    protected BaseActivity.HeaderMode getHeaderMode() {
        return BaseActivity.HeaderMode.NONE;
    }

    @Override
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.SEARCH;
    }

    public FeedData getFeedData() {
        return (FeedData) IntentExtras.getParcelable(getIntent(), feedDataExtraName);
    }

    public String getQuery() {
        // For example, a Google action with query "shoes" returns "shoes" even if ExtraQuery holds
        // something else, while an ordinary launch returns ExtraQuery or null.
        return this.query == null ? getIntent().getStringExtra(queryExtraName) : this.query;
    }

    public String getSource() {
        return getIntent().getStringExtra(sourceExtraName);
    }

    /** The bar of the search landing page: a back arrow and no title, the search input in its place. */
    public void setupSearchActionBar() {
        ActionBarManager actionBarManager = getActionBarManager();
        if (actionBarManager != null) {
            actionBarManager.setHomeButtonIcon(ActionBarManager.ActionBarIcon.BACK_ARROW);
            actionBarManager.setTitle(null);
        }
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    protected UiFragment createMainFragment() {
        return new SearchFragment();
    }

    @Override
    protected ServiceFragment createServiceFragment() {
        return new SearchServiceFragment();
    }

    @Override
    @NonNull
    public ScreenId getScreenId() {
        return ScreenId.SEARCH;
    }

    @Override
    protected void setupActionBar(ActionBarManager actionBarManager) {
        super.setupActionBar(actionBarManager);
        // The listener is registered after the base setup, and refresh is called after it.
        actionBarManager.setFeatureButtonClickListener(() -> trackCategoryClick());
        actionBarManager.refresh();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // A null intent or any other action leaves query null. A matching action without the extra
        // also leaves it null, so the fallback still applies.
        if (intent != null && "com.google.android.gms.actions.SEARCH_ACTION".equals(intent.getAction())) {
            this.query = intent.getStringExtra("query");
        }
        String searchQuery = this.query;
        if (searchQuery != null) {
            // Logged once per onCreate, with the query as the only extra.
            EventLogger.TrackingEvent.IMPRESSION_GOOGLE_SEARCH_ENTRY.sendWithExtras(Collections.singletonMap("query", searchQuery));
        }
    }
}
