/*
 * Binds each secondary tile item to a ProductVideoTile and shares the player of one
 * VideoPlayManager among the cards that ask for video. The manager goes to the FeedVideoDelegate
 * base, whose onItemBound runs before this class reports an impression to the FeedItemHandler.
 * Clicks go to the same handler with the bind's position and item.
 */
package app.feed.delegate

import android.view.View
import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.events.FeedItemHandler
import app.feed.items.FeedItem.SecondaryTileItem
import video.autoplay.VideoPlayManager
import app.garrofen.ProductVideoTile

/**
 * feedTileVideoManagerV2 is not declared as a property here, so bindItem reads it through the base
 * class, which receives it in the constructor.
 */
class VideoCardDelegate(
    private val interactionHandler: FeedItemHandler<SecondaryTileItem, ProductVideoTile>,
    feedTileVideoManagerV2: VideoPlayManager
) : FeedVideoDelegate<SecondaryTileItem, SingleViewHolder<ProductVideoTile>>(feedTileVideoManagerV2) {

  override val itemClass: Class<SecondaryTileItem> = SecondaryTileItem::class.java

  override fun bindItem(holder: SingleViewHolder<ProductVideoTile>, item: SecondaryTileItem, position: Int) {
    // The shared player is passed only when shouldDisplayVideo is exactly true. Both false and null give
    // null, so the card gets no player.
    holder.view.setUp(item.tile, if (item.tile.shouldDisplayVideo == true) feedTileVideoManagerV2.player else null, position)
    holder.view.setOnClickListener { onCardClicked(position, item, holder, it) }
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<ProductVideoTile> =
      SingleViewHolder(ProductVideoTile(parent.context))

  /**
   * The listener is set on holder.view, so the view argument is the same object that is handed to
   * the handler.
   */
  private fun onCardClicked(position: Int, item: SecondaryTileItem, holder: SingleViewHolder<ProductVideoTile>, view: View) =
      interactionHandler.onClick(position, item, holder.view)

  override fun onItemBound(position: Int, item: SecondaryTileItem, holder: SingleViewHolder<ProductVideoTile>) {
    // The base hook runs first, so the base class's own bound handling happens before the
    // impression is reported.
    super.onItemBound(position, item, holder)
    interactionHandler.onImpression(position, item, holder.view)
  }

}
