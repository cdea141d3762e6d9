/*
 * Binds one tab's product items to a RecyclerView row, building a FeedTileView for items of view
 * type 1 and a SpecTextView action tile for any other type. A product tap goes to onItemClick, or,
 * when the garrofen tray experiment is on, to the view-more callback with the product IDs from the
 * tapped tile onward. The adapter-wide pendingImpression flag is written by each product bind and
 * read by the action tile bind, so the action tile's height follows the last product tile bound
 * before it.
 */
package app.carousel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.garrofen.FeedTileView
import app.garrofen.SpecTextView
import app.garrofen.toProducts
import app.carousel.spec.ProductTileV2
import carousel.TileSizes
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.TabbedItemRowTabSpec
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import config.ExperimentDataCenter
import feed2.FeedModule
import product.feed.ProductTileItem

class TabbedItemRowAdapter(
    private val spec: TabbedItemRowTabSpec,
    private val items: List<ProductTileItem>?,
    private val onItemClick: (products: List<ProductTileV2>, position: Int) -> Unit,
    private val onItemImpression: (products: List<ProductTileV2>, position: Int) -> Unit,
    private val onViewMoreClickCallback: ((
        tabSpec: TabbedItemRowTabSpec,
        pinnableProductIds: List<String>
    ) -> Unit)?,
    private val isSmallTileEnabled: Boolean,
    private val context: Context,
    private val module: FeedModule?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var pendingImpression = false
    /**
     * Column width shared by both view types, computed once when the adapter is built.
     */
    private val tileWidth = TileSizes.getColumnWidth(isSmallTileEnabled)
        private val smallTileWidth = if (isSmallTileEnabled) {
            TileSizes.calculateTileSize(context, isSmallTileEnabled)
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }

    override fun getItemCount() = items?.size ?: 0

    /**
     * Missing items map to type 0, which onCreateViewHolder treats like any non-1 type and builds
     * an action tile for.
     */
    override fun getItemViewType(position: Int): Int {
        return items?.get(position)?.viewType ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = if (items != null && items[position] != null) {
            items[position].viewType
        } else {
            null
        }
        // Types 1 and 2 are bound and any other type leaves the holder unbound; the type-2 cast is
        // unchecked and relies on onCreateViewHolder having built a ViewMoreViewHolder for every
        // non-1 type.
        when (viewType) {
            1 -> {
                (holder as? ProductTileViewHolder)?.bind(position)
            }
            2 -> {
                (holder as ViewMoreViewHolder).bind()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 1 gets a product tile whose square image and width both equal tileWidth; every
        // other type, including the 0 fallback, gets the action tile at the same width.
        return if (viewType == 1) {
            val view =
                FeedTileView(parent.context).apply {
                    imageSide = tileWidth
                    feedModule = module
                    layoutParams = ConstraintLayout.LayoutParams(tileWidth, ConstraintLayout.LayoutParams.MATCH_PARENT)
                }
            ProductTileViewHolder(view)
        } else {
            val view = SpecTextView(parent.context).apply {
                layoutParams = ConstraintLayout.LayoutParams(tileWidth, ConstraintLayout.LayoutParams.MATCH_PARENT)
            }
            ViewMoreViewHolder(view)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Every attached position except the last reports an impression along with the whole
        // product list; with 5 items, positions 0 to 3 report and position 4 does not.
        if (items != null && items.size - 1 != holder.layoutPosition) {
            onItemImpression(items.orEmpty().toProducts(), holder.layoutPosition)
        }
    }

    private inner class ProductTileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private fun onTileClicked(index: Int, view: View) {
            val pinnableProductIds = items.orEmpty().toProducts().map { it.productId }

            // With the experiment on, the tap opens the view-more flow pinned to the IDs from the
            // tapped index onward, so IDs [a, b, c, d] tapped at index 2 send [c, d]; otherwise
            // the full product list and the index go to onItemClick.
            if (ExperimentDataCenter.getInstance().isProductTrayGarrofenEnabled) {
                onViewMoreClickCallback?.invoke(spec, pinnableProductIds.drop(index).toMutableList())
            } else {
                onItemClick(items.orEmpty().toProducts(), index)
            }
        }

        /**
         * Records the product's isUpdatedProductTile in pendingImpression before setup, so a later
         * ViewMoreViewHolder bind sizes its height to match; a null or non-ProductTileV2 item
         * fails the cast and throws.
         */
        fun bind(position: Int) {
            val product = items?.get(position)?.item as ProductTileV2
            (itemView as? FeedTileView)?.let { tile ->
                    pendingImpression = product.isUpdatedProductTile
                    tile.setup(product)

                    // The listener captures the position at bind time, so a tap reports the index
                    // this holder was last bound with.
                    tile.setOnClickListener { view ->
                        onTileClicked(position, view)
                    }
                }
        }
    }

    private inner class ViewMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The action tile pins no products, so the callback always gets an empty ID list.
         */
        private fun onViewMoreClicked(view: View) {
            onViewMoreClickCallback?.invoke(spec, listOf())
        }

        fun bind() {
            (itemView as? SpecTextView)?.let { viewMoreTile ->

                    viewMoreTile.apply {
                        // Overrides the layout params set in onCreateViewHolder: the width falls
                        // back to the default column width, and the height is the tile size for
                        // the last-bound product style plus five_padding.
                        layoutParams = ConstraintLayout.LayoutParams(
                            TileSizes.getColumnWidth(),
                            TileSizes.calculateTileSize(context, isSmallTileEnabled, isUpdatedProductTile = pendingImpression) + context.getPixelDimension(R.dimen.five_padding)
                        )
                        setOnClickListener { view ->
                            onViewMoreClicked(view)
                        }
                    }
                    viewMoreTile.setup(spec.actionTileSpec)
                }
        }
    }
}
