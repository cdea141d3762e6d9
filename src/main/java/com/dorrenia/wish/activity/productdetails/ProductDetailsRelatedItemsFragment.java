package com.dorrenia.wish.activity.productdetails;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.feed.ProductFeedFragment;

public class ProductDetailsRelatedItemsFragment extends ProductFeedFragment<ProductDetailsRelatedItemsActivity> {
    @Override
    public FeedType getDataMode() {
        // With no activity attached, this feed type is used as the default.
        return getBaseActivity() == null ? FeedType.PRODUCT_DETAIL_VIEW_ALL_EXPRESS
                : getBaseActivity().getDataMode();
    }

    @Override
    protected String getRelatedItemId() {
        // An empty id is returned when no activity is attached.
        return getBaseActivity() != null ? getBaseActivity().getRelatedItemId() : "";
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
    }
}
