package app.explore.videocarousel

import analytics.EventLogger
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.carousel.spec.ProductTileV22
import app.solmelia.InlineVideoFeedItemView
import com.dorrenia.wish.api.model.WishProductVideoInfo
import com.dorrenia.wish.video.PlayerCache
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Adapter for ExploreFeed, one row of videos
 */
class ExploreVideoAdapter(
    private val context: Context,
    private val items: Map<String, WishProductVideoInfo>,
    private val orderedProductList: List<String>,
    private val products: Map<String, ProductTileV22>?,
    private var active: Boolean,
    private val explorePageOnItemClick: ((Int) -> Unit)?,
    private val categoryId: String?
) : RecyclerView.Adapter<VideoCarouselViewHolder>() {

    /**
     * Entries are replaced when a position is rebound and never removed, so one view can sit under
     * more than one position.
     */
    private var thumbnailsByPosition: MutableMap<Int, InlineVideoFeedItemView> =
        mutableMapOf() // map is position in row to thumbnails at that position

    fun getCategoryId(): String? {
        return categoryId
    }

    /**
     * The count comes from orderedProductList, which binding indexes; an id without video info or
     * a product tile is left unbound.
     */
    override fun getItemCount(): Int {
        return orderedProductList.size
    }

    override fun onBindViewHolder(holder: VideoCarouselViewHolder, position: Int) {
        when (holder) {
            is VideoCarouselViewHolder.TypedViewHolder -> bindVideoHolder(holder, position)
        }
    }

    private fun bindVideoHolder(holder: VideoCarouselViewHolder.TypedViewHolder, position: Int) {
        val pid = orderedProductList[position]
        // A position whose product id has no video info or no product tile is left unbound and is
        // not recorded.
        val info = items[pid] ?: return
        val product = products?.get(pid) ?: return
        holder.view.setup(info, product, this, position)
        thumbnailsByPosition[position] = holder.view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoCarouselViewHolder {
        val view = InlineVideoFeedItemView(context = parent.context)
        return VideoCarouselViewHolder.TypedViewHolder(view)
    }

    fun onItemClick(position: Int) {
        explorePageOnItemClick?.invoke(position)
    }

    /**
     * Called when a view created by this adapter has been attached to a window.
     *
     * This can be used as a reasonable signal that the view is about to be seen
     * by the user. If the adapter previously freed any resources in
     * [onViewDetachedFromWindow][.onViewDetachedFromWindow]
     * those resources should be restored here.
     *
     * @param holder Holder of the view being attached
     */
    override fun onViewAttachedToWindow(holder: VideoCarouselViewHolder) {
        // The cast holds because onCreateViewHolder only creates InlineVideoFeedItemView.
        val thumbnailView = holder.view as InlineVideoFeedItemView
        EventLogger.TrackingEvent.IMPRESSION_VIDEO_THUMBNAIL_IMAGE.sendWithExtras(thumbnailView.extraInfo)
        super.onViewAttachedToWindow(holder)
    }

    fun showAllThumbnails() {
        // While active is false, getPlayer returns null, so no players are handed out.
        active = false
        for (i in thumbnailsByPosition.keys) {
            thumbnailsByPosition[i]?.setThumbnail()
        }
    }

    fun releasePlayer(pid: String) {
        PlayerCache.getInstance().release(pid)
    }

    fun getPlayer(pid: String, url: String): SimpleExoPlayer? {
        return if (!active) null else PlayerCache.getInstance().acquirePlayer(context, pid, url)
    }

    fun resumeThumbnails() {
        // Set first so that getPlayer hands out players again. Off-screen views are reset to
        // thumbnails before visible ones start playback.
        active = true
        for (i in thumbnailsByPosition.keys) {
            if (thumbnailsByPosition[i]?.isVisibleInParent() == false) {
                thumbnailsByPosition[i]?.setThumbnail()
            }
        }
        for (i in thumbnailsByPosition.keys) {
            if (thumbnailsByPosition[i]?.isVisibleInParent() == true) {
                thumbnailsByPosition[i]?.startPlayback()
            }
        }
    }

}
