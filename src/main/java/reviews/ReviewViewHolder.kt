/*
 * Defines the two holder kinds the review adapter switches on: one wraps a review row view and one
 * wraps the view-more text tile.
 */
package reviews

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import reviews2.ReviewItemView
import textview.ResizableTextView

sealed class ReviewViewHolder(
    private val rootView: View
) : RecyclerView.ViewHolder(rootView) {
    class ReviewItemViewHolder(val reviewView: ReviewItemView) : ReviewViewHolder(reviewView)
    class ViewMoreViewHolder(val viewMoreView: ResizableTextView) : ReviewViewHolder(viewMoreView)
}
