/*
 * Screen showing the product feed of one merchant, opened through an intent built by createIntent
 * that carries the merchant and an optional page title as string extras. It pairs a
 * MerchantFeedFragment for the UI with a BaseProductFeedServiceFragment for loading, and the
 * fragment later reads the merchant back through getMerchant. The toolbar shows the passed title,
 * or a string resource when none was given.
 */
package com.dorrenia.wish.activity.feed.merchant;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;
import analytics.events.ScreenId;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class MerchantFeedActivity extends DrawerActivity {

    public static String EXTRA_MERCHANT = "ExtraMerchant";
    public static String EXTRA_PAGE_TITLE = "ExtraPageTitle";

    /**
     * Returns null instead of an intent when merchant is null, so callers must check the result
     * before starting it; a null pageTitle is accepted and handled later by getToolbarTitle.
     */
    public static Intent createIntent(@NonNull Context context, String merchant, String pageTitle) {
        if (merchant == null) {
            return null;
        }
        Intent intent = new Intent(context, MerchantFeedActivity.class);
        intent.putExtra(EXTRA_MERCHANT, merchant);
        intent.putExtra(EXTRA_PAGE_TITLE, pageTitle);
        return intent;
    }

    @Override
    public AnalyticsTracker.PageType getPageViewType() {
        return AnalyticsTracker.PageType.MERCHANT;
    }

    @Override
    protected UiFragment createUiFragment() {
        return new MerchantFeedFragment();
    }

    @Override
    protected ServiceFragment createServiceFragment() {
        return new BaseProductFeedServiceFragment();
    }

    @Override
    public String getToolbarTitle() {
        String pageTitle = getPageTitle();

        // Fall back to the default title when no page title was passed in
        if (pageTitle == null) {
            return getString(R.string.merchant_feed_activity_get_string);
        } else {
            return pageTitle;
        }
    }

    @Override
    public @NonNull
    ScreenId getScreenId() {
        return ScreenId.FEED;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * Reads the merchant stored by createIntent; MerchantFeedFragment uses it to build its brand
     * filter.
     */
    public String getMerchant() {
        return getIntent().getStringExtra(EXTRA_MERCHANT);
    }

    public String getPageTitle() {
        return getIntent().getStringExtra(EXTRA_PAGE_TITLE);
    }
}
