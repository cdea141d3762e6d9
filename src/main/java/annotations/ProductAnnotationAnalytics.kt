/*
 * Opens the influencer annotation sheet and logs annotation clicks; trackAnnotation sends one
 * shared map of influencer, product and wishlist ids with one of three click events, chosen by
 * whether the annotation has a comment, photos or both.
 */
package annotations

import android.text.TextUtils
import analytics.EventLogger
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishUser
import com.dorrenia.wish.api.model.WishlistProductAnnotation
import com.dorrenia.wish.ui.activities.common.BaseActivity
import wishlist3.InfluencerAnnotationSheet

object ProductAnnotationAnalytics {
    fun shareAnnotation(
        baseActivity: BaseActivity,
        influencer: WishUser,
        product: WishProduct,
        annotation: WishlistProductAnnotation,
    ) {
        InfluencerAnnotationSheet.show(baseActivity, influencer, product, annotation)
    }

    fun trackAnnotation(
        influencerId: String,
        productId: String,
        wishlistId: String,
        annotation: WishlistProductAnnotation,
    ) {
        val extras = mapOf(
            "influencer_user_id" to influencerId,
            "product_id" to productId,
            "wishlist_id" to wishlistId,
        )

        // The combined case must be tested first, or an annotation with both a comment and photos
        // would log as comment-only; an annotation with neither logs nothing, and
        // TextUtils.isEmpty treats a null comment as empty.
        when {
            !TextUtils.isEmpty(annotation.comment) && !annotation.photos.isEmpty() -> {
                EventLogger.TrackingEvent.CLICK_WISHLIST_PRODUCT_ANNOTATION_WITH_COMMENT_AND_IMAGE.sendWithExtras(extras)
            }
            !TextUtils.isEmpty(annotation.comment) -> {
                EventLogger.TrackingEvent.CLICK_WISHLIST_PRODUCT_ANNOTATION_WITH_COMMENT.sendWithExtras(extras)
            }
            !annotation.photos.isEmpty() -> {
                EventLogger.TrackingEvent.CLICK_WISHLIST_PRODUCT_ANNOTATION_WITH_IMAGE.sendWithExtras(extras)
            }
        }
    }
}
