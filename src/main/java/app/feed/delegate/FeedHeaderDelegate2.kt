/*
 * Binds FeedItem.VideoInlineItem entries to InlineVideoRowView rows by passing the spec to setup.
 * The view gets nothing else, and every position is reported as excluded.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.items.FeedItem
import app.solmelia.InlineVideoRowView
import ui.decoration.ItemExcluder

class FeedHeaderDelegate2(
  private val feedId: String?,
) : FeedItemDelegate<FeedItem.VideoInlineItem, SingleViewHolder<InlineVideoRowView>>,
  ItemExcluder {
  override val itemClass: Class<FeedItem.VideoInlineItem> = FeedItem.VideoInlineItem::class.java

  override fun bindItem(
    holder: SingleViewHolder<InlineVideoRowView>,
    item: FeedItem.VideoInlineItem,
    position: Int,
  ) {
    holder.view.setup(item.spec)
  }

  /**
   * Empty override, so no impression is sent and no view is registered for playback.
   * FeedVideoDelegate, by contrast, registers its views with a VideoPlayManager.
   */
  override fun onItemBound(
    position: Int,
    item: FeedItem.VideoInlineItem,
    holder: SingleViewHolder<InlineVideoRowView>,
  ) {
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<InlineVideoRowView> {
    val context = parent.context
    val inlineVideoRowView = InlineVideoRowView(context)
    return SingleViewHolder(inlineVideoRowView)
  }

  /**
   * Nothing is released or reset here. A reused view is refreshed only by the next setup call.
   */
  override fun onViewRecycled(holder: SingleViewHolder<InlineVideoRowView>) {
  }

  override fun shouldExclude(position: Int): Boolean = true
}
