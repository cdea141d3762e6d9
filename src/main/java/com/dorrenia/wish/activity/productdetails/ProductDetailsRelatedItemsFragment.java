/*
 * Feed fragment that takes its feed type and id from the host activity. It loads pages of related
 * products through the host's service fragment, and turns off pull-to-refresh and the search
 * header.
 */
package com.dorrenia.wish.activity.productdetails;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment;
import com.dorrenia.wish.activity.feed.ProductFeedFragment;

public class ProductDetailsRelatedItemsFragment extends ProductFeedFragment<ProductDetailsRelatedItemsActivity> {
    @Override
    public FeedType getFeedType() {
        // Before attachment there is no activity to ask, so a fixed express feed type is reported
        // instead.
        return getBaseActivity() == null ? FeedType.PRODUCT_DETAIL_VIEW_ALL_EXPRESS
                : getBaseActivity().getDataMode();
    }

    @Override
    protected String getFeedId() {
        // When detached, an empty id is returned in place of null.
        return getBaseActivity() != null ? getBaseActivity().getRelatedItemId() : "";
    }

    /**
     * Asks for 30 related products at the given offset, and passes requestIndex through for
     * matching results.
     */
    @Override
    public void loadFeedPage(int requestIndex, String brandName, int offset) {
        ((BaseProductFeedServiceFragment) getBaseActivity().getServiceFragment())
                .loadRelatedProducts(requestIndex, getFeedId(), offset, 30);
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    public boolean showsSearchHeader() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
    }
}
