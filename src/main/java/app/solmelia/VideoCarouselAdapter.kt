/*
 * Adapts an ordered list of product ids into carousel cells and drives sequential autoplay across
 * them. The carousel source fixes which holder type is created. Explore cells need both video info
 * and a product tile. Item cells are remembered by position in `carouselViews`. `startFirst`,
 * `advance`, `resumeCurrent` and `pauseAll` walk those remembered views through the shared
 * `currentIndex`, which moves forward one cell at a time and wraps around.
 */
package app.solmelia

import android.content.Context
import android.view.ViewGroup
import analytics.EventLogger
import androidx.recyclerview.widget.RecyclerView
import app.carousel.spec.ProductTileV22
import app.solmelia.CarouselViewHolder.CarouselItemViewHolder
import app.solmelia.CarouselViewHolder.ExploreViewHolder
import app.solmelia.InlineVideoRowView.CarouselSource
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerActivity
import com.dorrenia.wish.api.model.SolmeLiaSource
import com.dorrenia.wish.api.model.WishProductVideoInfo

class VideoCarouselAdapter(
    private val context: Context,
    private val items: Map<String, WishProductVideoInfo>,
    private val source: CarouselSource,
    private val orderedProductList: List<String>,
    private val products: Map<String, ProductTileV22>?,
    private val explorePageOnItemClick: ((Int) -> Unit)?
) : RecyclerView.Adapter<CarouselViewHolder>() {

    /**
     * Keyed by adapter position and filled only for item cells. A recycled holder bound to a new
     * position stays under its old key too.
     */
    private val carouselViews = mutableMapOf<Int, SolmeLiaItemView>()
    /**
     * The position whose view was last asked to play. It is -1 only briefly, during a restart.
     */
    private var currentIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        // The view type is ignored, so every cell in one adapter uses the same holder kind.
        return when (source) {
            CarouselSource.EXPLORE_PAGE ->
                ExploreViewHolder(VideoProductInfoView(parent.context))
            else ->
                CarouselItemViewHolder(SolmeLiaItemView(parent.context))
        }
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        when (holder) {
            is ExploreViewHolder -> {
                val productId = orderedProductList[position]
                val videoInfo = items[productId]
                val product = products?.get(productId)

                // A cell whose id lacks video info or a product tile is left unbound and keeps
                // whatever it showed before.
                if (videoInfo != null && product != null) {
                    holder.view.setup(
                        videoInfo = videoInfo,
                        onClick = { onItemClicked(position) },
                        product = product
                    )
                }
            }
            is CarouselItemViewHolder -> {
                val productId = orderedProductList[position]

                val videoInfo = items[productId]

                carouselViews[position] = holder.view
                // Only the first cell gets deferred playback when it is bound.
                if(position == 0) carouselViews[position]?.deferPlayback()

                videoInfo?.let {
                    holder.view.setup(
                        videoInfo = it,
                        adapter = this,
                        postion = position,
                        pid = productId
                    )
                }
            }
        }
    }

    private fun onItemClicked(position: Int) {
        explorePageOnItemClick?.invoke(position)
    }

    override fun getItemCount() = orderedProductList.size

    /**
     * The viewer receives the full ordered id list plus the tapped position, so it can page
     * through every product.
     */
    fun openStoryViewer(position: Int) {
        val intent = MediaStoryViewerActivity.createIntentWithProducts(
            context = context,
            source = SolmeLiaSource.CAROUSEL,
            productIds = ArrayList(orderedProductList),
            position = position
        )
        context.startActivity(intent)
    }

    fun startFirst() {
        currentIndex = 0
        carouselViews[0]?.startPlayback()
    }

    private fun restartCarousel() {
        // Starting from -1 makes the next `advance` land on 0.
        currentIndex = -1
        advance()
    }

    // Moves to the next item, skipping items whose playback cannot start, for at most one full
    // round of the items.
    fun advance(remaining: Int = itemCount) {
        // Wraps at the end: with 3 items and index 2, this gives (2+1)%3 = 0. The item count must
        // be non-zero for the modulo.
        currentIndex = (currentIndex + 1) % itemCount

        val view = carouselViews[currentIndex]

        // `remaining` counts the attempts left. With 3 items it tries at most 3 cells, then stops
        // even if none started.
        if ((view == null || !view.tryStartPlayback()) && remaining > 1) {
            advance(remaining - 1)
        }
    }

    fun resumeCurrent() {
        val view = carouselViews[currentIndex]
        // A missing view or a failed visibility check restarts from the first cell instead of
        // resuming.
        if (view == null || !view.getLocalVisibleRect()) {
            restartCarousel()
        } else {
            carouselViews[currentIndex]?.startPlayback()
        }
    }

    override fun onViewAttachedToWindow(holder: CarouselViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (holder is CarouselItemViewHolder) {
            // Only item cells log an impression, each time one is attached to the window.
            EventLogger.TrackingEvent.IMPRESSION_THUMBNAIL_VIDEO_CAROUSEL
                .sendWithExtras(holder.view.extraInfo)
        }
    }

    /**
     * Every remembered view is told to release its resources, whether or not it is playing.
     */
    fun pauseAll() = carouselViews.forEach { (_, view) -> view.releaseResource() }
}
