/*
 * Product feed for authorized brands, narrowed to the category and brand held by the host
 * EvveNoActivity. When the feed is created it sets the light tab style through a pushFragment
 * callback, and each time a feed load finishes it may add a header view built from the load's
 * extra info and log an impression for it.
 */
package com.dorrenia.wish.activity.feed.outlet;

import analytics.EventLogger;

import app.actionbar.TabStyle;
import app.cart.modal.FeedSource;
import evveno.NewEvveNoHeaderView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.feed.ProductFeedFragment;
import com.dorrenia.wish.api.model.SearchFeedExtraInfo;
import com.dorrenia.wish.api.model.WishBrand;
import com.dorrenia.wish.api.model.WishCategory;
import com.dorrenia.wish.api.service.standalone.ProductFeedService;

public class EvveNoFragment extends ProductFeedFragment<EvveNoActivity> {
    /**
     * Takes the host activity as its one argument, matching the callback that pushFragment is
     * given in onFeedCreated.
     */
    private static void refreshState(EvveNoActivity activity) {
        activity.getActionBarManager().setTabStyle(TabStyle.light());
    }

    @Override
    public WishBrand getBrand() {
        return getBaseActivity().getBrand();
    }

    @Override
    public @NonNull
    FeedType getFeedType() {
        return FeedType.AUTHORIZED_BRANDS_FEED;
    }

    @Override
    public @NonNull
    FeedSource getFeedSource() {
        return FeedSource.BRANDED;
    }

    @Override
    protected String getFilterQuery() {
        WishCategory category = getBaseActivity().getCategory();
        if (category != null) {
            return category.getFilterId();
        }
        return null;
    }

    @Override
    public boolean isBrandFeed() {
        // Always true here, since getFeedType returns the fixed AUTHORIZED_BRANDS_FEED.
        return getFeedType() == FeedType.AUTHORIZED_BRANDS_FEED;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    protected void onFeedCreated() {
        super.onFeedCreated();

        pushFragment(EvveNoFragment::refreshState);
    }

    @Override
    protected void onFeedLoaded(
            final String feedId,
            final ProductFeedService.ExtraInfo extraInfo,
            final SearchFeedExtraInfo searchFeedExtraInfo) {
        super.onFeedLoaded(feedId, extraInfo, searchFeedExtraInfo);
        // The header is optional. If the extra info or its header data is missing, both the
        // impression event and the header view are skipped.
        if (extraInfo == null || extraInfo.getNewBrandsHeaderSpec() == null) {
            return;
        }
        EventLogger.TrackingEvent.IMPRESSION_NEW_BRANDS_HEADER_CATEGORY.send();
        NewEvveNoHeaderView headerView = new NewEvveNoHeaderView(requireContext());
        headerView.setup(extraInfo.getNewBrandsHeaderSpec());
        // Index 0 puts the new header above any views already in the inherited headerContainer.
        headerContainer.addView(headerView, 0);
    }
}
