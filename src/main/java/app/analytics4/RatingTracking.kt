/*
 * Logs rating impressions and clicks on the review page or the product page. All four public
 * methods send the same tracking event with the same keys built by buildParams. They differ only
 * in the action and position strings and in whether a media type is supplied.
 */
package app.analytics4

import analytics.EventLogger
import com.dorrenia.wish.api.model.WishRating

class RatingTracking {
    companion object {

        /**
         * Null optional fields map to empty strings, and time is read when the map is built;
         * reviewer_id and star_rating come straight from the rating.
         */
        private fun buildParams(
            action: String,
            rating: WishRating,
            reviewType: String,
            position: String,
            rank: Int?,
            mediaType: String?
        ) = mapOf(
            "time" to System.currentTimeMillis().toString(),
            "action" to action,
            "rank" to (rank?.toString() ?: ""),
            "position" to position,
            "produdct_id" to (rating.productId ?: ""),
            "review_id" to (rating.ratingId ?: ""),
            "reviewer_id" to rating.author.userId,
            "star_rating" to rating.rating.toString(),
            "comment" to (rating.comment ?: ""),
            "review_type" to reviewType,
            "media_type" to (
                mediaType ?: when {
                    // Used only when mediaType is null, as for impressions: both thumbnails give
                    // "image, video", one gives its own kind, and none gives an empty string.
                    rating.imageThumbnailUrlString != null && rating.videoThumbnailUrlString != null -> "image, video"
                    rating.imageThumbnailUrlString != null -> "image"
                    rating.videoThumbnailUrlString != null -> "video"
                    else -> ""
                }
                ),
            "reviewer_country" to (rating.author.countryCode ?: "")
        )

        fun trackReviewImpression(rating: WishRating, rank: Int, reviewType: String) {
            EventLogger.TrackingEvent.IMPRESSION_PRODUCT_DETAILS_SCROLL_TO_RATINGS.sendWithExtras(
                buildParams("impression", rating, reviewType, "review_page", rank, null)
            )
        }

        fun trackPdpImpression(rating: WishRating, rank: Int, reviewType: String) {
            EventLogger.TrackingEvent.IMPRESSION_PRODUCT_DETAILS_SCROLL_TO_RATINGS.sendWithExtras(
                buildParams("impression", rating, reviewType, "pdp", rank, null)
            )
        }

        /**
         * Clicks pass mediaType, so any given value, even an empty one, replaces the value derived
         * from the thumbnails.
         */
        fun trackReviewClick(rating: WishRating, rank: Int, reviewType: String, mediaType: String) {
            EventLogger.TrackingEvent.IMPRESSION_PRODUCT_DETAILS_SCROLL_TO_RATINGS.sendWithExtras(
                buildParams("click", rating, reviewType, "review_page", rank, mediaType)
            )
        }

        fun trackPdpClick(rating: WishRating, rank: Int, reviewType: String, mediaType: String) {
            EventLogger.TrackingEvent.IMPRESSION_PRODUCT_DETAILS_SCROLL_TO_RATINGS.sendWithExtras(
                buildParams("click", rating, reviewType, "pdp", rank, mediaType)
            )
        }
    }
}
