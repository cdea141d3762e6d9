/*
 * Binds product entry items into FeedTileView holders and ties their video playback to a shared
 * VideoPlayManager. Each tile is sized once when it is created, and each bind hands it the product
 * and the manager's player. Bind and unbind notifications register or unregister tiles whose
 * product is an MP4 video. The VideoPlayerController calls go straight to the manager, and the
 * SpaceProvider spacing is the same corner-radius dimension for every position.
 */
package app.feed.delegate

import android.content.res.Resources
import android.util.Log
import android.view.ViewGroup
import app.garrofen.FeedTileView
import app.carousel3.FeedProductBinder
import app.feed.adapters.SingleViewHolder
import app.feed.events.FeedItemHandler
import app.feed.items.FeedItem
import app.ui.extensions.gridSpanCount
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import config.ExperimentDataCenter
import ui.decoration.SpaceProvider
import video.autoplay.VideoPlayManager
import video.autoplay.VideoPlayerController

class VideoDelegate(
    private val interaction: FeedItemHandler<FeedItem.ProductEntryItem, FeedTileView>,
    private val videoPlayManager: VideoPlayManager,
) : FeedItemDelegate<FeedItem.ProductEntryItem, SingleViewHolder<FeedTileView>>, SpaceProvider,
    VideoPlayerController {
    /**
     * Computed once per delegate as the screen width in pixels divided by the span count,
     * truncated. For example, a 1080-pixel-wide screen with 2 spans gives 540.
     */
    private val imageSide = Resources.getSystem().displayMetrics.widthPixels / gridSpanCount
    private val cornerRadius =
        WishApplication.getInstance().resources.getDimensionPixelSize(R.dimen.five_padding)
    override fun createViewHolder(parent: ViewGroup): SingleViewHolder<FeedTileView> {
        val view = FeedTileView(parent.context)
        view.imageSide = imageSide
        return SingleViewHolder(view)
    }

    override val itemClass: Class<FeedItem.ProductEntryItem> = FeedItem.ProductEntryItem::class.java

    override fun bindItem(
        holder: SingleViewHolder<FeedTileView>,
        item: FeedItem.ProductEntryItem,
        position: Int,
    ) {
        holder.view.setup(item.product, videoPlayManager.player, position)
        holder.view.setOnClickListener {
            Log.d("ClickInfo", "p=$position; LP=${holder.layoutPosition}; BP=${holder.bindingAdapterPosition}")
            // Reads bindingAdapterPosition at tap time, so the handler gets the item's current
            // adapter position rather than the one captured at bind.
            interaction.onClick(holder.bindingAdapterPosition, item, holder.view)
        }

        // The flag is checked at bind. The image search runs only if the handler is also a
        // FeedProductBinder, but the prompt is hidden and the long press is consumed either way.
        if (ExperimentDataCenter.instance.isImageSearchOnTileEnabled()) {
            holder.view.setOnLongClickListener {
                if (interaction is FeedProductBinder) {
                    interaction.onImageSearchClicked(holder.bindingAdapterPosition, item, holder.view)
                }
                holder.view.hideLongClickPrompt()
                true
            }
        }
    }

    override fun onItemBound(
        position: Int,
        item: FeedItem.ProductEntryItem,
        holder: SingleViewHolder<FeedTileView>,
    ) {
        interaction.onImpression(position, item, holder.view)
        if (item.product.isMp4Video) {
            // Passing true registers the tile for this position, and onItemUnbound passes false
            // for the same position.
            videoPlayManager.registerView(position, true, holder.view)
        }
    }

    override fun onViewRecycled(holder: SingleViewHolder<FeedTileView>) {
        holder.view.reset()
    }

    override fun onItemUnbound(
        position: Int,
        item: FeedItem.ProductEntryItem,
        holder: SingleViewHolder<FeedTileView>,
    ) {
        // Keeps the interface's default unbind behaviour before the video tile is unregistered.
        super.onItemUnbound(position, item, holder)
        if (item.product.isMp4Video) {
            videoPlayManager.registerView(position, false, holder.view)
        }
    }

    override fun getTopSpace(position: Int): Int = cornerRadius

    override fun getSideSpace(position: Int): Int = cornerRadius

    override fun removePosition(playPosition: Int) {
        videoPlayManager.removePosition(playPosition)
    }

    override fun isPlayable(playPosition: Int): Boolean {
        return videoPlayManager.isPlayable(playPosition)
    }

    override fun playRange(playPosition: Int, endPosition: Int) {
        videoPlayManager.playRange(playPosition, endPosition)
    }
}
