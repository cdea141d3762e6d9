/*
 * Hosts the recent wishlist products screen in a drawer activity. It pairs
 * RecentWishlistProductsFragment as the UI with BaseProductFeedServiceFragment as the service
 * side. It also exposes its launch intent's extras (category id, item count, header title) for the
 * fragment to read. Closing the modal logs a tracking event before the base close runs.
 */
package com.dorrenia.wish.activity.recentwishlistproducts;

import analytics.EventLogger;
import analytics.events.ScreenId;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class RecentWishlistProductsActivity extends DrawerActivity {
    /**
     * Keys of the launch intent extras. Whoever starts this activity must put values under these
     * exact strings for the getters to find them.
     */
    private static final String EXTRA_CATEGORY_ID = "ExtraCategoryId";
    private static final String EXTRA_WISHLIST_ITEM_COUNT = "ExtraWishlistItemCount";
    private static final String EXTRA_WISHLIST_HEADER_TITLE = "ExtraWishlistHeaderTitle";

    @NonNull
    public String getCategoryId() {
        return getIntent().getStringExtra(EXTRA_CATEGORY_ID);
    }

    public int getWishlistItemCount() {
        // Falls back to 0 when the extra is missing, which the fragment treats as having no
        // wishlist items.
        return getIntent().getIntExtra(EXTRA_WISHLIST_ITEM_COUNT, 0);
    }

    @NonNull
    @Override
    public String getToolbarTitle() {
        String headerTitle = getIntent().getStringExtra(EXTRA_WISHLIST_HEADER_TITLE);
        // isEmpty covers both a missing extra (null) and an empty string, so either one shows the
        // default wishlist string.
        if (TextUtils.isEmpty(headerTitle)) {
            headerTitle = getString(R.string.wishlist);
        }
        return headerTitle;
    }

    @NonNull
    @Override
    protected UiFragment createUiFragment() {
        return new RecentWishlistProductsFragment();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new BaseProductFeedServiceFragment();
    }

    @NonNull
    @Override
    public ScreenId getScreenId() {
        return ScreenId.FEED;
    }

    @Override
    public void onCloseModal() {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_RECENT_WISHLIST_ITEMS_MODAL_CLOSE);

        super.onCloseModal();
    }
}
