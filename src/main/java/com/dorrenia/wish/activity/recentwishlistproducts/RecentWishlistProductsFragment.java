/*
 * Shows a product feed for one category of recent wishlist products, with load-more, filters and
 * bottom navigation turned off. When its view is created, it copies the wishlist item count and
 * category id from the hosting RecentWishlistProductsActivity. It then switches the home icon to
 * an X and logs an impression of the modal.
 */
package com.dorrenia.wish.activity.recentwishlistproducts;

import analytics.EventLogger;
import app.actionbar.ActionBarManager;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.feed.ProductFeedFragment;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

public class RecentWishlistProductsFragment extends ProductFeedFragment {
    private int wishlistItemCount;
    private String categoryId;

    @Override
    public boolean hasWishlistItems() {
        // Reads the count copied from the activity in onViewCreated. Until that callback runs the
        // field is 0, so this returns false.
        return wishlistItemCount > 0;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @NonNull
    @Override
    public ProductFeedFragment.FeedType getEmptyViewType() {
        return ProductFeedFragment.FeedType.EMPTY_CART_RECENT_WISHLIST_VIEW_ALL;
    }

    @NonNull
    @Override
    protected String getCategoryId() {
        return categoryId;
    }

    @Override
    public boolean allowsFilters() {
        return false;
    }

    @Override
    protected void loadContent() {
        // Goes straight to loadFeed, with no extra setup before the first load.
        loadFeed();
    }

    @Override
    public void onViewCreated(@NonNull final View view) {
        super.onViewCreated(view);

        pushFragment(new BaseFragment.ActivityCallback<RecentWishlistProductsActivity>() {
            @Override
            public void accept(@NonNull RecentWishlistProductsActivity activity) {
                // These copies back getCategoryId and hasWishlistItems. categoryId stays null
                // until this runs.
                wishlistItemCount = activity.getWishlistItemCount();
                categoryId = activity.getCategoryId();
                activity.getActionBarManager().setHomeIcon(ActionBarManager.ActionBarIcon.X_ICON);
            }
        });
        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_RECENT_WISHLIST_ITEMS_MODAL);
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

}
