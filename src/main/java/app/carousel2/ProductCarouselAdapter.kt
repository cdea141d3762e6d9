/*
 * Shows a horizontal carousel of product tiles plus view-more tiles, choosing the kind of view
 * from each item's viewType. Product tile clicks go to one of two callbacks, depending on whether
 * the action tile's deeplink is a collection feed and on experiment flags. View attachment reports
 * impressions. In video carousels, attach, detach and recycle also register, unregister and
 * release players in the shared VideoPlayManager, keyed by adapter position.
 */
package app.carousel2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.garrofen.FeedTileView
import app.garrofen.SpecTextView
import app.garrofen.toProducts
import app.carousel.spec.CarouselType
import app.carousel.spec.MerchandisedCarouselSpec
import app.carousel.spec.ProductTileV22
import app.featurelink.Deeplink
import carousel.TileSizes
import com.dorrenia.wish.api.model.WishTextViewSpec
import config.ExperimentDataCenter
import feed2.FeedModule
import product.feed.ProductTileItem
import video.autoplay.VideoPlayManager

class ProductCarouselAdapter(
    private val spec: MerchandisedCarouselSpec,
    private val shouldPassTabbedModuleIds: Boolean,
    private val items: List<ProductTileItem>,
    private val onClickCallback: ((CarouselItemClickInfo) -> Unit)?,
    private val onImpressionCallback: ((List<ProductTileV22>, Int) -> Unit)?,
    private val onViewMoreTileClickCallback: ((WishTextViewSpec, Boolean, List<String>) -> Unit)?,
    private val isSmallTileEnabled: Boolean,
    private val context: Context,
    private val module: FeedModule?,
    private var videoPlayManager: VideoPlayManager?,
    private val shouldInvokeViewMoreTileClickCallback: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Height is computed only for small tiles; otherwise tiles fill the parent's height.
     */
    private val tileWidth = TileSizes.getColumnWidth(isSmallTileEnabled)
    private val tileHeight = if (isSmallTileEnabled) TileSizes.calculateTileSize(context, isSmallTileEnabled) else ViewGroup.LayoutParams.MATCH_PARENT

    override fun getItemCount(): Int = items.size

    /**
     * onCreateViewHolder maps 1 to a product tile and any other value to a view-more tile.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    /**
     * An empty payload list means a full rebind. Payload binds reach only product tiles, and other
     * holders ignore them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            when (holder) {
                is ProductTileViewHolder -> holder.bind(position, payloads)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> {
                val view = FeedTileView(parent.context).apply {
                    imageSide = tileWidth
                    setSmallTile(isSmallTileEnabled)
                    feedModule = module
                    layoutParams = RecyclerView.LayoutParams(tileWidth, tileHeight)
                }
                ProductTileViewHolder(view)
            }

            else -> {
                // The view-more tile shares the product tile width but always fills the carousel
                // height.
                val view = SpecTextView(parent.context).apply {
                    layoutParams = ConstraintLayout.LayoutParams(tileWidth, ConstraintLayout.LayoutParams.MATCH_PARENT)
                }
                ViewMoreTileViewHolder(view)
            }
        }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The last adapter position never reports an impression. With 6 items, positions 0–4
        // report the whole product list and their own position, and position 5 reports nothing.
        if (items.size - 1 != holder.layoutPosition) {
            onImpressionCallback?.invoke(items.toProducts(), holder.layoutPosition)
        }

        // Registration uses bindingAdapterPosition with true here and false on detach, so the
        // manager tracks which video tiles are on screen.
        if (spec.carouselType == CarouselType.VIDEOS) {
            videoPlayManager?.registerView(holder.bindingAdapterPosition, true, holder.itemView)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (spec.carouselType == CarouselType.VIDEOS) {
            videoPlayManager?.registerView(holder.bindingAdapterPosition, false, holder.itemView)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        if (spec.carouselType == CarouselType.VIDEOS) {
            // Releases the player for this position so a recycled view does not keep playing
            // another item's video.
            videoPlayManager?.player?.releasePlayer(holder.bindingAdapterPosition)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Type 1 binds only if the holder really is a product holder. Types other than 1 and 2
        // bind nothing.
        when (items[position].viewType) {
            1 -> {
                if (holder is ProductTileViewHolder) {
                    holder.bind(position)
                }
            }

            2 -> {
                (holder as ViewMoreTileViewHolder).bind()
            }
        }
    }

    private inner class ProductTileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int, payloads: List<Any>? = null) {
            // The item is cast to ProductTileV22, so type-1 items must carry one. The click
            // listener is replaced on every bind, so it always captures the current position.
            val tile = items[position].item as ProductTileV22
            (itemView as? FeedTileView)?.setup(tile, videoPlayManager?.player, position)

            (itemView as? FeedTileView)?.setOnClickListener {
                // Null when there is no action tile or no deeplink. Only an explicit true counts
                // as a collection feed below.
                val isCollectionFeed = spec.actionTileSpec?.deeplink?.let { deeplink ->
                    Deeplink(deeplink).type == Deeplink.DeeplinkType.COLLECTION_FEED
                }
                // Collection feed plus this flag sends full click info, including the title, the
                // action tile and the tab flag.
                if (isCollectionFeed == true &&
                    ExperimentDataCenter.getInstance().isGarrofenModeEverywhereV2
                ) {
                    onClickCallback?.invoke(
                        CarouselItemClickInfo(items.toProducts(), position, spec.titleTextSpec?.text, spec.actionTileSpec, shouldPassTabbedModuleIds),
                    )
                } else {
                    // This route also requires the constructor flag and a second experiment flag.
                    // It does nothing if there is no action tile.
                    if (shouldInvokeViewMoreTileClickCallback &&
                        isCollectionFeed == true &&
                        ExperimentDataCenter.getInstance().isProductTrayGarrofenEnabled
                    ) {
                        spec.actionTileSpec?.let { actionTile ->
                            val productIds = items.toProducts().map { it.productId }
                            // With products A–E and position 2 clicked, the IDs passed are those
                            // of C, D and E.
                            onViewMoreTileClickCallback?.invoke(
                                actionTile,
                                shouldPassTabbedModuleIds,
                                // IDs starting from the clicked product
                                productIds.drop(position).toList(),
                            )
                        }
                    } else {
                        // The fallback passes only products and position, leaving the other fields
                        // at their defaults.
                        onClickCallback?.invoke(CarouselItemClickInfo(items.toProducts(), position))
                    }
                }
            }
        }
    }

    private inner class ViewMoreTileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            (itemView as? SpecTextView)?.let { view ->
                val onMoreTileClick = View.OnClickListener {
                    // A view-more click passes an empty ID list, unlike the product-tile route.
                    spec.actionTileSpec?.let { actionTile ->
                        onViewMoreTileClickCallback?.invoke(actionTile, shouldPassTabbedModuleIds, emptyList())
                    }
                }
                view.setOnClickListener(onMoreTileClick)
                // The listener is handed to setup only in video carousels. Elsewhere setup gets
                // null, while the view itself still keeps the click listener set above.
                view.setup(
                    spec = spec.actionTileSpec,
                    clickListener = onMoreTileClick.takeIf { spec.carouselType == CarouselType.VIDEOS },
                )
            }
        }
    }
}
