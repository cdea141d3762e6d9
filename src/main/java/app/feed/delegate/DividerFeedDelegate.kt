/*
 * Renders FeedItem.ProductGridItem entries as DividerView rows built from the item's spec, and
 * reports every position as excluded through ItemExcluder.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.items.FeedItem
import com.dorrenia.wish.homepage.view.DividerView
import ui.decoration.ItemExcluder

class DividerFeedDelegate :
  FeedItemDelegate<FeedItem.ProductGridItem, SingleViewHolder<DividerView>>,
  ItemExcluder {
  override val itemClass: Class<FeedItem.ProductGridItem> = FeedItem.ProductGridItem::class.java

  override fun bindItem(
    holder: SingleViewHolder<DividerView>,
    item: FeedItem.ProductGridItem,
    position: Int,
  ) {
    // Runs on every bind, including binds on recycled views, so the divider is rebuilt from the
    // current item's spec each time.
    holder.view.createDivider(item.spec)
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<DividerView> {
    val view = DividerView(parent.context)

    return SingleViewHolder(view)
  }

  override fun onViewRecycled(holder: SingleViewHolder<DividerView>) {
    // no op
  }

  /**
   * Constant true, so no divider row is included, whatever its position.
   */
  override fun shouldExclude(position: Int): Boolean = true
}
