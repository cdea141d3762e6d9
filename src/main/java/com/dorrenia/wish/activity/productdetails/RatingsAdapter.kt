/*
 * Supplies a `ListView` with rating rows and reuses `RatingRowView` instances. `getView` binds
 * each rating. It shows the voting section only for ratings with comment text when upvotes are
 * enabled, and otherwise replaces the displayed text with a no-text message. Row, image and video
 * clicks go to the callback; image and video clicks are also tracked with the row position and
 * review type. `setRatings` replaces the whole list and notifies the list.
 */
package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import app.analytics4.RatingTracking
import app.image2.ImagePrefetcher
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishRating

class RatingsAdapter(
    private val context: Context,
    private val ratingsCallback: RatingRowView.RatingActionListener,
    private val listView: ListView?,
    private val imagePrefetcher: ImagePrefetcher,
    private val shouldShowUpvote: Boolean,
    private val reviewType: String
) : BaseAdapter() {

    private var ratings: List<WishRating> = emptyList()

    override fun getCount(): Int {
        return ratings.size
    }

    /**
     * `getOrNull` returns null for an out-of-range index instead of throwing; `getView` then
     * returns an unbound row.
     */
    override fun getItem(index: Int): WishRating? {
        return ratings.getOrNull(index)
    }

    /**
     * The position doubles as the id, so ids are not stable across `setRatings` calls.
     */
    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    override fun getView(pos: Int, view: View?, parent: ViewGroup): View {
        // A recycled view is reused only if it is a `RatingRowView`; anything else, or null, gets
        // a fresh row.
        val ratingRowView = view as? RatingRowView ?: RatingRowView(parent.context)
        getItem(pos)?.let { rating ->
            ratingRowView.imagePrefetcher = imagePrefetcher
            ratingRowView.setup(rating)
            // Both a null comment and an empty one take the no-text branch.
            if (!rating.comment.isNullOrEmpty()) {
                if (shouldShowUpvote) {
                    ratingRowView.setupVotingSection(ratingsCallback, true)
                }
            } else {
                // If the row has no view with this id, the lookup returns null and the text is
                // left unchanged.
                ratingRowView.findViewById<TextView>(R.id.displayed_rating_text_view)?.apply {
                    this.text = this@RatingsAdapter.context.getString(R.string.ratings_rating_has_no_text)
                }
            }
            // The listeners are set again on every bind, so a recycled row reports the rating at
            // its current position, not an earlier one.
            ratingRowView.setOnItemClickListener { ratingsCallback.onRatingClicked(rating) }
            ratingRowView.setOnRatingImageClickListener {
                RatingTracking.trackReviewClick(rating, pos, reviewType, "image")
                ratingsCallback.onRatingImageClicked(rating)
            }
            ratingRowView.setOnRatingVideoClickListener {
                RatingTracking.trackReviewClick(rating, pos, reviewType, "video")
                ratingsCallback.onRatingVideoClicked(rating)
            }
        }
        return ratingRowView
    }

    fun setRatings(ratings: List<WishRating>) {
        this.ratings = ratings
        notifyDataSetChanged()
    }
}
