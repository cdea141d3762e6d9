/*
 * Renders a DefaultSpecItem as a SubCategoryScrollView. Each bind passes the position, the spec,
 * the shared click handler and a TileLogger built from the position's module index log info. After
 * binding, the handler is told of an impression for that position, and the view is cleared when
 * recycled. shouldExclude returns true for every position.
 */
package feed.renderer

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.delegate.FeedItemDelegate
import app.feed.items.FeedItem
import app.elvelin.ElveLinHelpers
import app.modules.click.ModuleClickHandler
import com.dorrenia.wish.category.view.SubCategoryScrollView
import tiles.logging.TileLogger
import ui.decoration.ItemExcluder

class SubCategoryRenderer(private val categoryInteractionHandler: ModuleClickHandler) :
    FeedItemDelegate<FeedItem.DefaultSpecItem, SingleViewHolder<SubCategoryScrollView>>, ItemExcluder {

    override val itemClass = FeedItem.DefaultSpecItem::class.java
    override fun createViewHolder(parent: ViewGroup) = SingleViewHolder(SubCategoryScrollView(parent.context))

    override fun bindItem(holder: SingleViewHolder<SubCategoryScrollView>, item: FeedItem.DefaultSpecItem, position: Int) {
        // A new TileLogger is built on each bind, so its log info follows the current position.
        holder.view.setup(
            position,
            item.spec,
            categoryInteractionHandler,
            TileLogger(ElveLinHelpers.moduleIndexLogInfo(position))
        )
    }

    override fun onItemBound(position: Int, item: FeedItem.DefaultSpecItem, holder: SingleViewHolder<SubCategoryScrollView>) {
        // Reports the categories row impression through the same handler that was passed to the
        // view in bindItem.
        categoryInteractionHandler.onCategoriesRowImpression(position, item)
    }

    override fun shouldExclude(position: Int) = true

    override fun onViewRecycled(holder: SingleViewHolder<SubCategoryScrollView>) {
        // Clears the view so a reused holder starts empty before its next setup.
        holder.view.clear()
    }
}
