/*
 * Defines the two holder types the carousel adapter creates: one wraps a product-info view, the
 * other a carousel item view, and each exposes its typed view for binding.
 */
package app.solmelia

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class CarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class ExploreViewHolder(view: VideoProductInfoView) : CarouselViewHolder(view) {
        val view = view
    }

    class CarouselItemViewHolder(view: SolmeLiaItemView) : CarouselViewHolder(view) {
        val view = view
    }
}
