/*
 * Binds each tile item to a VideoTileView and gives the shared player from the VideoPlayManager
 * only to tiles that autoplay. Clicks and impressions go to the FeedItemHandler with the bind's
 * position, item and view. The FeedVideoDelegate base runs its own bound hook before the
 * impression.
 */
package app.feed.delegate

import android.view.View
import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.events.FeedItemHandler
import app.feed.items.FeedItem.TileItem
import video.autoplay.VideoPlayManager
import app.garrofen.VideoTileView

class VideoTileDelegate(
  private val interactionHandler: FeedItemHandler<TileItem, VideoTileView>,
  feedTileVideoManagerV2: VideoPlayManager
) : FeedVideoDelegate<TileItem, SingleViewHolder<VideoTileView>>(feedTileVideoManagerV2) {

  override val itemClass: Class<TileItem> = TileItem::class.java

  override fun bindItem(holder: SingleViewHolder<VideoTileView>, item: TileItem, position: Int) {
    // autoPlay is compared with true, so a value of false or null leaves the tile without a
    // player.
    holder.view.setUp(item.tile, if (item.tile.autoPlay == true) feedTileVideoManagerV2.player else null, position)
    holder.view.setOnClickListener { onTileClicked(position, item, holder, it) }
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<VideoTileView> =
      SingleViewHolder(VideoTileView(parent.context))

  /**
   * Because the listener is on holder.view, the clicked view and holder.view are the same object.
   */
  private fun onTileClicked(position: Int, item: TileItem, holder: SingleViewHolder<VideoTileView>, view: View) =
      interactionHandler.onClick(position, item, holder.view)

  override fun onItemBound(position: Int, item: TileItem, holder: SingleViewHolder<VideoTileView>) {
    // Removing this call would skip whatever the base class does for each bound tile.
    super.onItemBound(position, item, holder)
    interactionHandler.onImpression(position, item, holder.view)
  }

}
