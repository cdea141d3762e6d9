/*
 * Fills a RecyclerView with one row per review and, when showViewMoreTile is true, one extra
 * trailing tile. onCreateViewHolder picks the view class from the view type. onBindViewHolder
 * fills review rows through ReviewItemView.setup, passing a callback that routes expand taps back
 * to toggleReviewExpanded. The adapter remembers the expanded index in expandedPosition. It writes
 * the expanded flag straight into the WishRating objects of the list it was given.
 */
package reviews

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.address.ValuedEnum.ValueEnum
import app.rennerel.DensityMode
import app.text2.getStringRes
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishRating
import reviews2.RatingActionHandler
import reviews2.ReviewItemView
import textview.ResizableTextView

class ReviewListAdapter(
    private val reviewList: List<WishRating>,
    private val itemInteractionHandler: RatingActionHandler,
    private val onViewMoreClicked: (() -> Unit)?,
    private val mode: DensityMode,
    private val showViewMoreTile: Boolean,
    private val isReviewExpandable: Boolean
) : RecyclerView.Adapter<ReviewViewHolder>() {

    companion object {
        enum class ReviewViewType(override val value: Int) : ValueEnum {
            ITEM(0),
            VIEW_MORE(1)
        }
    }

    /**
     * Index of the last review opened through toggleReviewExpanded, or -1 before any has been. It
     * is not reset when that review is collapsed again by a second tap.
     */
    private var expandedPosition = -1

    override fun getItemCount(): Int {
        // Example: 3 reviews with the tile give 4 items at positions 0 to 3, with the tile at 3.
        return reviewList.size + if (showViewMoreTile) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Position reviewList.size is the slot after the last review, which exists only when
        // showViewMoreTile is true.
        return if (position == reviewList.size) {
            return ReviewViewType.VIEW_MORE.value
        } else {
            ReviewViewType.ITEM.value
        }
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        when (holder) {
            is ReviewViewHolder.ReviewItemViewHolder -> holder.reviewView.setup(
                rating = reviewList[position],
                position = position,
                handler = itemInteractionHandler,
                mode = mode,
                isReviewExpandable = isReviewExpandable,
                callback = { newPosition -> toggleReviewExpanded(newPosition) }
            )
            is ReviewViewHolder.ViewMoreViewHolder -> {
                holder.viewMoreView.apply {
                    setText(getStringRes(R.string.reviews_view_more))
                    // When onViewMoreClicked is null, no click listener is attached to the tile
                    // here.
                    onViewMoreClicked?.let { clickListener ->
                        setOnClickListener { onViewMoreTileClicked(clickListener) }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        return when (viewType) {
            ReviewViewType.ITEM.value -> {
                val view = ReviewItemView(parent.context)
                ReviewViewHolder.ReviewItemViewHolder(view)
            }
            ReviewViewType.VIEW_MORE.value -> {
                val view = ResizableTextView(parent.context).apply {
                    // Compact density uses the smaller feed dimensions for the tile, and every
                    // other mode uses the reviews section size.
                    if (mode == DensityMode.COMPACT) {
                        setSize(R.dimen.product_feed_compact_default_ratings_view_more_view_width, R.dimen.product_feed_compact_default_ratings_view_more_view_height)
                    } else {
                        setSize(R.dimen.reviews_section_view_more_width, R.dimen.reviews_section_view_more_height)
                    }
                }
                ReviewViewHolder.ViewMoreViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    // Toggles the review at the position and collapses the previously expanded one
    private fun toggleReviewExpanded(position: Int) {
        // Trace: with review 1 expanded and a tap on review 4, review 4 flips to expanded, review
        // 1 is forced closed and redrawn, and expandedPosition becomes 4. A second tap on 4 only
        // flips it back, leaving expandedPosition at 4.
        reviewList[position].isReviewTextExpanded = !reviewList[position].isReviewTextExpanded
        if (this.expandedPosition != position) {
            if (this.expandedPosition != -1) {
                reviewList[this.expandedPosition].isReviewTextExpanded = false

                // The old row is redrawn so that its collapsed state shows.
                notifyItemChanged(this.expandedPosition)
            }

            this.expandedPosition = position
        }
        notifyItemChanged(position)
    }

    private fun onViewMoreTileClicked(onViewMoreClicked: () -> Unit) {
        onViewMoreClicked.invoke()
    }
}
