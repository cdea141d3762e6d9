/*
 * Hosts one ratings fragment, chosen by a mode extra. The static factories build intents carrying
 * the mode and ids. getMode reads the mode back and falls back to PRODUCT when it is absent or of
 * another type. The toolbar title, the fragment and the screen id all follow that mode, and
 * createFragment copies the intent extras into the fragment's argument keys.
 */
package com.dorrenia.wish.activity.ratings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import analytics.events.ScreenId;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.io.Serializable;

public class RatingsActivity extends DrawerActivity {
    /**
     * Sent as a Serializable extra and read back with an instanceof check.
     */
    private enum RatingsMode {
        PRODUCT,
        MERCHANT
    }

    @NonNull
    public static Intent createMerchantIntent(@NonNull Context context, @NonNull WishProduct product) {
        return createMerchantIntent(
                context, product.getProductId(), product.getMerchantId(), product.getRequestId());
    }

    @NonNull
    public static Intent createMerchantIntent(@NonNull Context context, String productId,
                                              @NonNull String merchantId, String requestId) {
        Intent intent = new Intent(context, RatingsActivity.class);
        intent.putExtra("ExtraMode", RatingsMode.MERCHANT);
        intent.putExtra("ExtraMerchantId", merchantId);
        intent.putExtra("ExtraProductId", productId);
        intent.putExtra("ExtraRequestId", requestId);
        return intent;
    }

    @NonNull
    public static Intent createProductIntent(@NonNull Context context, @NonNull WishProduct product, String ratingId) {
        return createProductIntent(context, product.getProductId(), product.getRequestId(), ratingId);
    }

    @NonNull
    public static Intent createProductIntent(@NonNull Context context, @NonNull String productId,
                                             String requestId, String ratingId) {
        Intent intent = new Intent(context, RatingsActivity.class);
        intent.putExtra("ExtraMode", RatingsMode.PRODUCT);
        intent.putExtra("ExtraProductId", productId);
        intent.putExtra("ExtraRatingId", ratingId);
        intent.putExtra("ExtraRequestId", requestId);
        return intent;
    }

    @NonNull
    private RatingsMode getMode() {
        Serializable extra = getIntent().getSerializableExtra("ExtraMode");
        if (extra instanceof RatingsMode) {
            return ((RatingsMode) extra);
        }

        return RatingsMode.PRODUCT;
    }

    @Override
    public String getToolbarTitle() {
        // The merchant mode gets the store title; product mode and the fallback get the plain one.
        return getString(getMode() == RatingsMode.MERCHANT ? R.string.store_ratings : R.string.ratings);
    }

    @NonNull
    @Override
    protected UiFragment<BaseActivity> createFragment() {
        switch (getMode()) {
            case PRODUCT:
            // default shares the product branch, so any mode other than MERCHANT builds the
            // product fragment.
            default:
                return ProductRatingsFragment.newInstance(
                        getIntent().getStringExtra("ExtraProductId"),
                        getIntent().getStringExtra("ExtraRatingId"),
                        getIntent().getStringExtra("ExtraRequestId"));
            case MERCHANT:
                // The product id is passed through even if the merchant intent left it null.
                return MerchantRatingsFragment.newInstance(
                        getIntent().getStringExtra("ExtraMerchantId"),
                        getIntent().getStringExtra("ExtraProductId"),
                        getIntent().getStringExtra("ExtraRequestId"));
        }
    }

    @NonNull
    @Override
    public ScreenId getScreenId() {
        // Product and fallback modes report PRODUCT_RATING; only the merchant mode reports
        // MERCHANT_RATING.
        return getMode() == RatingsMode.PRODUCT ? ScreenId.PRODUCT_RATING : ScreenId.MERCHANT_RATING;
    }
}
