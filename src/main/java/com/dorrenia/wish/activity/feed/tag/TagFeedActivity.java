/*
 * Screen for a tag's product feed that exposes values from its starting intent to TagFeedFragment:
 * tag id, title, campaign click source, query parameters and prebuilt feed data, each read under a
 * literal extra key. It pairs the fragment with a BaseProductFeedServiceFragment for loading and
 * reports fixed page and screen ids.
 */
package com.dorrenia.wish.activity.feed.tag;

import app.address.ValuedEnum;
import app.fonts.IntentExtras;
import feed2.FeedData;

import analytics.AnalyticsTracker;
import analytics.events.ScreenId;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment;
import com.dorrenia.wish.activity.feed.ProductFeedFragment;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.util.HashMap;

public class TagFeedActivity extends DrawerActivity {

    @Override
    public @NonNull AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.TAG;
    }

    @NonNull
    public ProductFeedFragment.CampaignClickSource getCampaignClickSource() {
        // A missing extra reads as NONE's own value; if ValuedEnum.fromValue returns null for the
        // stored int, the next line turns that into NONE, so callers never get null.
        ProductFeedFragment.CampaignClickSource source = ValuedEnum.fromValue(ProductFeedFragment.CampaignClickSource.class, getIntent().getIntExtra("ExtraCampaignClickSource", ProductFeedFragment.CampaignClickSource.NONE.getValue()));
        return source != null ? source : ProductFeedFragment.CampaignClickSource.NONE;
    }

    public HashMap<String, String> getQueryParams() {
        // The cast requires the extra to be a HashMap; its key and value types are not checked at
        // this point.
        return (HashMap<String, String>) getIntent().getSerializableExtra("ExtraQueryParams");
    }

    public FeedData getFeedData() {
        return (FeedData) IntentExtras.getParcelable(getIntent(), "ExtraFeedData");
    }

    public @NonNull
    String getTagId() {
        return getIntent().getStringExtra("ExtraTagId");
    }

    @Override
    public @NonNull
    String getToolbarTitle() {
        return getIntent().getStringExtra("ExtraTitle") != null ? getIntent().getStringExtra("ExtraTitle") : getString(R.string.save_confirmation_get_string);
    }

    @Override
    protected @NonNull
    UiFragment createUiFragment() {
        return new TagFeedFragment();
    }

    @Override
    protected @NonNull
    ServiceFragment createServiceFragment() {
        return new BaseProductFeedServiceFragment();
    }

    @Override
    public @NonNull
    ScreenId getScreenId() {
        return ScreenId.FEED;
    }
}
