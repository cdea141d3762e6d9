/*
 * Shows each collection tile item in a CollectionTileView and sends clicks and impressions to the
 * injected FeedItemHandler. bindItem assigns the tile spec and sets a click listener that captures
 * this bind's position and item, replacing any listener from an earlier bind. When the holder is
 * recycled, onViewRecycled calls onHidden on the view.
 */
package app.feed.delegate

import android.view.View
import android.view.ViewGroup
import app.collection.view.CollectionTileView
import app.feed.adapters.SingleViewHolder
import app.feed.events.FeedItemHandler
import app.feed.items.FeedItem.CollectionTileItem

class CollectionTileDelegate(private val interactionHandler: FeedItemHandler<CollectionTileItem, CollectionTileView>)
  : FeedItemDelegate<CollectionTileItem, SingleViewHolder<CollectionTileView>> {

  override val itemClass: Class<CollectionTileItem> = CollectionTileItem::class.java

  override fun bindItem(holder: SingleViewHolder<CollectionTileView>, item: CollectionTileItem, position: Int) {
    holder.view.collectionTileSpec = item.spec
    holder.view.setOnClickListener { onTileClicked(position, item, holder, it) }
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<CollectionTileView> =
      SingleViewHolder(CollectionTileView(parent.context))

  override fun onViewRecycled(holder: SingleViewHolder<CollectionTileView>) {
    holder.view.onHidden()
  }

  /**
   * The listener sits on holder.view, so the view argument and the view sent to the handler are
   * the same object.
   */
  private fun onTileClicked(position: Int, item: CollectionTileItem, holder: SingleViewHolder<CollectionTileView>, view: View) {
    interactionHandler.onClick(position, item, holder.view)
  }

  override fun onItemBound(position: Int, item: CollectionTileItem, holder: SingleViewHolder<CollectionTileView>) {
    interactionHandler.onImpression(position, item, holder.view)
  }

}
