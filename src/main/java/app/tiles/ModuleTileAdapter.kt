/*
 * Fills a RecyclerView with CategoryModuleView tiles that have a fixed width and take their height
 * from their content. Each tile is set up with the page module index and a shared click handler.
 * Every attach to the window reports an impression to that handler with the full item list and the
 * holder's layout position.
 */
package app.tiles

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import app.categories.model.CategoryItemSpec
import app.feed.adapters.SingleViewHolder
import app.modules.click.ModuleClickHandler
import categoryviews.CategoryModuleView

class ModuleTileAdapter(
    private val items: List<CategoryItemSpec>,
    private val interactionHandler: ModuleClickHandler,
    private val itemWidthPx: Int,
    private val pageModuleIndex: Int
) : RecyclerView.Adapter<SingleViewHolder<CategoryModuleView>>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SingleViewHolder<CategoryModuleView>, position: Int) {
        // Every view gets the same pageModuleIndex; only the item differs by position.
        holder.view.setup(pageModuleIndex, items[position], interactionHandler)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleViewHolder<CategoryModuleView> =
        SingleViewHolder(
            CategoryModuleView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    itemWidthPx,
                    WRAP_CONTENT
                )
            }
        )

    override fun onViewAttachedToWindow(holder: SingleViewHolder<CategoryModuleView>) {
        super.onViewAttachedToWindow(holder)
        // This runs on each attach, so a tile scrolled away and back reports again.
        interactionHandler.onItemImpression(
            items,
            holder.layoutPosition,
            pageModuleIndex
        )
    }
}
