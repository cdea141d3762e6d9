/*
 * Callbacks that review list items use to report impressions, clicks, media taps and up- or
 * downvote changes for a rating.
 */
package reviews2

import com.dorrenia.wish.api.model.WishRating

interface RatingActionHandler {
    fun onUpvoted(ratingId: String)
    fun onRatingClicked(rating: WishRating)
    fun onRatingShown(rating: WishRating, index: Int)
    fun onUpvoteRemoved(ratingId: String)
    fun onDownvoted(ratingId: String)
    fun onDownvoteRemoved(ratingId: String)
    fun onMediaClicked(rating: WishRating, index: Int, mediaIndex: Int)
}
