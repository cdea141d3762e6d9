/*
 * Holds the arguments of one add-to-cart request from BaseProductFeedFragment.showAddToCartModal.
 * When run with an activity, it starts AddToCartHelper.addToCartDirect and passes a
 * CartOptionCallback wrapping itself, so the options the user chooses can be joined with the
 * stored product, source, event bundle and request data. CartOptionCallback reads these fields
 * directly.
 */
package com.dorrenia.wish.activity.feed;

import app.cart.modal.FeedSource;

import feed.UniversalFeedResponse;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.cart.AddToCartHelper;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

/**
 * CartAddCallback Starts the add-to-cart flow for a product with the current activity.
 */
class CartAddCallback implements BaseFragment.ActivityCallback {
    final BaseProductFeedFragment fragment;
    final WishProduct product;
    final FeedSource feedSource;
    final Bundle bundle;
    /**
     * Holds the request data passed to showAddToCartModal. It is handed back unchanged as the last
     * argument of addProductToCartInternal.
     */
    final UniversalFeedResponse upsell;

    CartAddCallback(
            BaseProductFeedFragment fragment,
            WishProduct product,
            FeedSource feedSource,
            Bundle bundle,
            UniversalFeedResponse upsell) {
        this.fragment = fragment;
        this.product = product;
        this.feedSource = feedSource;
        this.bundle = bundle;
        this.upsell = upsell;
    }

    @Override
    public void accept(@NonNull BaseActivity activity) {
        // Only the product and source go to the helper. The fragment, bundle and request data stay
        // here until the callback submits.
        AddToCartHelper.addToCartDirect(
                activity, product, feedSource, new CartOptionCallback(this));
    }
}
