/*
 * Adapts the rating list to a RecyclerView, with one rating view per item and list diffs computed
 * by rating id.
 */
package app.talritix

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.feed.adapters.SingleViewHolder
import app.feed.adapters.SpanSizeProvider
import com.dorrenia.wish.api.model.WishRating

class WishRatingAdapter : ListAdapter<WishRating, SingleViewHolder<UgcVideoContestRatingView>>(RatingDiffCallback()),
    SpanSizeProvider {

    /**
     * Returns maxSpan for every position, whatever the grid width.
     */
    override fun getSpanIndex(position: Int, maxSpan: Int): Int {
        return maxSpan
    }

    override fun onBindViewHolder(holder: SingleViewHolder<UgcVideoContestRatingView>, position: Int) {
        holder.view.setup(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleViewHolder<UgcVideoContestRatingView> {
        return SingleViewHolder(UgcVideoContestRatingView(parent.context))
    }

    /**
     * Rows are matched by ratingId and redrawn only when equals differs, so a changed rating with
     * the same id updates in place instead of being removed and inserted.
     */
    class RatingDiffCallback : DiffUtil.ItemCallback<WishRating>() {
        override fun areContentsTheSame(oldItem: WishRating, newItem: WishRating): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: WishRating, newItem: WishRating): Boolean {
            return oldItem.ratingId == newItem.ratingId
        }
    }
}
