package app.feed.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrenia.wish.activity.productdetails.productdetails2.reviews.view.ReviewMediaView
import textview.ResizableTextView

/**
 * View holders for [ReviewMediaAdapter]
 *
 * A media item can either be a thumbnail or a "View more" call to action button.
 */
sealed class ReviewMediaViewHolder(
  private val view: View
) : RecyclerView.ViewHolder(view) {
  /**
   * Each holder exposes its view with its concrete type, so binding can configure it without
   * casting. Because the class is sealed, the when in onBindViewHolder covers both cases.
   */
  class ReviewMediaItemHolder(val reviewMediaView: ReviewMediaView) : ReviewMediaViewHolder(reviewMediaView)
  class ViewMoreHolder(val viewMoreView: ResizableTextView) : ReviewMediaViewHolder(viewMoreView)
}
