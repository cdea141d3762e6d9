/*
 * compare returns only 0 or 1, never -1, and gives the same answer when its arguments are swapped.
 * For example, a PromotionCardView checked against a RotatingPromotionBannerView gives 0, so under
 * keep-existing whichever of the two arrives second is dropped.
 */
package com.dorrenia.wish.activity.browse

import android.view.View
import com.dorrenia.wish.activity.feed.promotion.RotatingPromotionBannerView
import app.feed.promo.PromotionCouponBannerView
import app.feed.promo.PromotionNoCouponBannerView
import app.promotion2.PromotionCardView
import app.promotion.PromotionFeedSectionView

/**
 * Treats headers of the same class, and any promotion view paired with the rotating promotion
 * banner, as duplicates.
 */
class PromotionViewComparator : HeaderComparator() {
    /**
     * Membership is by exact class, so subclasses of these views do not match.
     */
    private val promotionViewClasses = setOf<Class<*>>(
        PromotionFeedSectionView::class.java,
        PromotionCardView::class.java,
        PromotionCouponBannerView::class.java,
        PromotionNoCouponBannerView::class.java
    )

    override fun compare(h1: View, h2: View): Int {
        return if (h1::class.java != h2::class.java &&
            !(promotionViewClasses.contains(h1::class.java) &&
                    h2::class.java == RotatingPromotionBannerView::class.java) &&
            !(promotionViewClasses.contains(h2::class.java) &&
                    h1::class.java == RotatingPromotionBannerView::class.java)
        ) {
            1
        } else 0
    }
}
