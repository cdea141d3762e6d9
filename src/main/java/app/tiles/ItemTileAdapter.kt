/*
 * Fills a RecyclerView with CollectionTileV2View tiles, one per spec, all of a fixed pixel width.
 * It reports an impression each time a tile is attached to the window.
 */
package app.tiles

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.SingleViewHolder
import app.text2.getDimensionPixelSize
import zenvalin.CollectionTileV2Spec
import zenvalin.CollectionTileV2View
import com.dorrenia.wish.R
import tiles.logging.TileLogger

class ItemTileAdapter(
    private val items: List<CollectionTileV2Spec>,
    private val interactionHandler: TileLogger?,
    private val itemWidthPx: Int,
) : RecyclerView.Adapter<SingleViewHolder<CollectionTileV2View>>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SingleViewHolder<CollectionTileV2View>, position: Int) {
        // isInsideCollectionTray is always true for tiles from this adapter.
        holder.view.setup(
            spec = items[position],
            interactionHandler = interactionHandler ?: TileLogger(),
            modulePosition = position,
            isInsideCollectionTray = true,
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleViewHolder<CollectionTileV2View> =
        SingleViewHolder(
            CollectionTileV2View(parent.context).apply {
                // Width comes from the constructor and height from a dimension resource, so every
                // tile has the same size.
                layoutParams = RecyclerView.LayoutParams(
                    itemWidthPx,
                    getDimensionPixelSize(R.dimen.category_module_item_height)
                )
            }
        )

    override fun onViewAttachedToWindow(holder: SingleViewHolder<CollectionTileV2View>) {
        super.onViewAttachedToWindow(holder)
        // If layoutPosition is outside items, getOrNull passes null logging fields instead of
        // throwing.
        interactionHandler?.logImpression(
            holder.layoutPosition,
            items.getOrNull(holder.layoutPosition)?.content?.loggingFields
        )
    }
}
