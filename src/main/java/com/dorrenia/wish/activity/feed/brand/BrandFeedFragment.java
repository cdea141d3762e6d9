/*
 * A product feed limited to one brand, with search and the search header turned off. onViewCreated
 * copies the brand filter from the hosting BrandFeedActivity, and the filter query is then taken
 * from it.
 */
package com.dorrenia.wish.activity.feed.brand;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.feed.ProductFeedFragment;
import com.dorrenia.wish.api.model.WishBrandFilter;

import app.cart.modal.FeedSource;

public class BrandFeedFragment extends ProductFeedFragment {

    /**
     * Null until onViewCreated runs; getFilterQuery dereferences it, so the query can only be
     * built after view creation.
     */
    private WishBrandFilter brandFilter;

    @Override
    public WishBrandFilter getBrandFilter() {
        return brandFilter;
    }

    @Override
    public FeedType getFeedType() {
        return FeedType.BRAND;
    }

    @NonNull
    @Override
    public FeedSource getFeedSource() {
        return FeedSource.BRANDED;
    }

    @Override
    protected String getFilterQuery() {
        return brandFilter.getQuery();
    }

    @Override
    public boolean showsSearchHeader() {
        return false;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);

        // Obtain brand filter from activity extra.
        BrandFeedActivity activity = (BrandFeedActivity) getBaseActivity();
        brandFilter = activity.getBrandFilter();
    }
}
