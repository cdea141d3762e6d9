/*
 * Shows each brand tile item in a BrandTileView and sends taps and impressions to the injected
 * FeedItemHandler. bindItem sets the view's brand and installs a click listener that captures this
 * bind's position and item, so a reused view reports the item it now shows. onViewRecycled nulls
 * the brand and resets the view before the holder is used again.
 */
package app.feed.delegate

import android.view.View
import android.view.ViewGroup
import app.brands.BrandTileView
import app.feed.adapters.SingleViewHolder
import app.feed.events.FeedItemHandler
import app.feed.items.FeedItem.BrandTileItem

class BrandTileDelegate(private val interactionHandler: FeedItemHandler<BrandTileItem, BrandTileView>)
  : FeedItemDelegate<BrandTileItem, SingleViewHolder<BrandTileView>> {

  override val itemClass: Class<BrandTileItem> = BrandTileItem::class.java

  override fun bindItem(holder: SingleViewHolder<BrandTileView>, item: BrandTileItem, position: Int) {
    holder.view.brand = item.brand
    // Each bind replaces the previous listener on this view, so an old position or item is not
    // kept after a rebind.
    holder.view.setOnClickListener { onTileClicked(position, item, holder, it) }
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<BrandTileView> =
      SingleViewHolder(BrandTileView(parent.context))

  override fun onViewRecycled(holder: SingleViewHolder<BrandTileView>) {
    holder.view.brand = null
    holder.view.reset()
  }

  /**
   * The listener is set on holder.view, so the view argument and holder.view are the same object.
   */
  private fun onTileClicked(position: Int, item: BrandTileItem, holder: SingleViewHolder<BrandTileView>, view: View) =
      interactionHandler.onClick(position, item, holder.view)

  override fun onItemBound(position: Int, item: BrandTileItem, holder: SingleViewHolder<BrandTileView>) {
    interactionHandler.onImpression(position, item, holder.view)
  }

}
