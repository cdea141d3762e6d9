/*
 * Hosts a brand product feed with a drawer, a fixed title and a fixed page type and screen id. It
 * pairs BrandFeedFragment as the UI with BaseProductFeedServiceFragment as the service. The brand
 * filter arrives in the launch intent under EXTRA_BRAND_FILTER and is read back by the fragment
 * through getBrandFilter.
 */
package com.dorrenia.wish.activity.feed.brand;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment;
import com.dorrenia.wish.api.model.WishBrandFilter;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import analytics.AnalyticsTracker.PageType;
import app.fonts.IntentExtras;
import analytics.events.ScreenId;

public class BrandFeedActivity extends DrawerActivity {

    /**
     * Intent extra key under which a caller must store the WishBrandFilter before starting this
     * activity.
     */
    public static String EXTRA_BRAND_FILTER = "ExtraBrandFilter";

    @Override
    public PageType getPageType() {
        return PageType.BRAND;
    }

    public WishBrandFilter getBrandFilter() {
        // Casts whatever IntentExtras returns for the key, so the extra must be a WishBrandFilter.
        return (WishBrandFilter) IntentExtras.get(getIntent(), EXTRA_BRAND_FILTER);
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.brand);
    }

    @Override
    public String getSubtitle() {
        // No subtitle is shown under the brand title.
        return null;
    }

    @Override
    protected UiFragment createUiFragment() {
        return new BrandFeedFragment();
    }

    @Override
    protected ServiceFragment createServiceFragment() {
        return new BaseProductFeedServiceFragment();
    }

    @NonNull
    @Override
    public ScreenId getScreenId() {
        return ScreenId.FEED;
    }
}
