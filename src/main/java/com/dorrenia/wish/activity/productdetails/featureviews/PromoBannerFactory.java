/*
 * Returns the promotion's product overview banner with impression and click tracking events, or
 * null when the product is not a commerce product, the fragment has no promo view model or
 * promotion spec, or the fragment is not added.
 */
package com.dorrenia.wish.activity.productdetails.featureviews;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment;
import com.dorrenia.wish.api.model.WishProduct;

public class PromoBannerFactory {

    public static View createPromoBanner(@NonNull ProductDetailsFragment modal,
                                         @NonNull WishProduct product) {
        if (!product.isCommerceProduct()) {
            return null;
        }

        // isAdded is checked before requireContext, which throws when the fragment is not attached
        // to a context.
        if (modal.getPromoViewModel() == null ||
            modal.getPromoViewModel().getPromotionSpec() == null || !modal.isAdded()) {
            return null;
        }

        return modal.getPromoViewModel().getPromotionSpec().getProductOverviewBannerView(
            modal.requireContext(),
            modal,
            analytics.EventLogger.TrackingEvent.IMPRESSION_PROMO_BANNER_PRODUCT_DETAIL,
            analytics.EventLogger.TrackingEvent.CLICK_PROMO_BANNER_PRODUCT_DETAIL);
    }
}
