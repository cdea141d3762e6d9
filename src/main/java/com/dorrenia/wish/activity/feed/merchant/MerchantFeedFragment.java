/*
 * Merchant product feed fragment that shows a filter bar and restricts the feed by a brand filter
 * built from the merchant name its activity was started with; search is off and it is not treated
 * as a brand feed.
 */
package com.dorrenia.wish.activity.feed.merchant;

import android.view.View;

import com.dorrenia.wish.activity.feed.ProductFeedFragment;
import com.dorrenia.wish.api.model.WishBrandFilter;

public class MerchantFeedFragment extends ProductFeedFragment {

    private WishBrandFilter brandFilter;

    @Override
    public FeedType getFeedType() {
        return FeedType.MERCHANT;
    }

    @Override
    protected boolean hasFilterBar() {
        return true;
    }

    @Override
    protected String getFilterQuery() {
        return brandFilter.getQuery();
    }

    @Override
    public WishBrandFilter getBrandFilter() {
        return brandFilter;
    }

    @Override
    public boolean isBrandFeed() {
        return false;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(View v) {
        super.onViewCreated(v);

        String merchantName = ((MerchantFeedActivity)getBaseActivity()).getMerchant();
        // getFilterQuery dereferences this filter, so it relies on onViewCreated having run first;
        // the cast above requires the host to be a MerchantFeedActivity.
        brandFilter = new WishBrandFilter(merchantName);
    }
}
