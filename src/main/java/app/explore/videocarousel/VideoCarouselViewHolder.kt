/*
 * Sealed view holder base. Its only subtype narrows view to InlineVideoFeedItemView, so binding
 * code gets that type without a cast.
 */
package app.explore.videocarousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.solmelia.InlineVideoFeedItemView

sealed class VideoCarouselViewHolder(
    open val view: View
) : RecyclerView.ViewHolder(view) {

    class TypedViewHolder(view: InlineVideoFeedItemView) : VideoCarouselViewHolder(view) {
        override val view: InlineVideoFeedItemView = view
    }
}
