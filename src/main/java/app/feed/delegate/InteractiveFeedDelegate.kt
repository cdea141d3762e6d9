/*
 * Binds FeedItem.BannerStripItem entries to SectionView rows and forwards taps and impressions to
 * the injected FeedItemHandler. The click lambda is handed to SectionView.setup rather than set as
 * a listener here. onItemBound reports an impression on every bind. Recycling does nothing.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.events.FeedItemHandler
import app.feed.items.FeedItem
import ui.sections.SectionView

class InteractiveFeedDelegate(
  private val interactionHandler: FeedItemHandler<FeedItem.BannerStripItem, SectionView>,
) : FeedItemDelegate<FeedItem.BannerStripItem, SingleViewHolder<SectionView>> {
  override val itemClass: Class<FeedItem.BannerStripItem> = FeedItem.BannerStripItem::class.java

  override fun bindItem(
    holder: SingleViewHolder<SectionView>,
    item: FeedItem.BannerStripItem,
    position: Int,
  ) {
    // The lambda captures this bind's position and item, so a reused view reports whatever was
    // bound to it last.
    holder.view.setup(item.spec) {
      interactionHandler.onClick(
        position = position,
        item = item,
        view = holder.view,
      )
    }
  }

  override fun onItemBound(
    position: Int,
    item: FeedItem.BannerStripItem,
    holder: SingleViewHolder<SectionView>,
  ) {
    // Sent on each bind. This class keeps no record of which positions were already reported.
    interactionHandler.onImpression(
      position = position,
      item = item,
      view = holder.view,
    )
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<SectionView> {
    val view = SectionView(parent.context)
    return SingleViewHolder(view)
  }

  override fun onViewRecycled(holder: SingleViewHolder<SectionView>) {
    // no-op
  }
}
