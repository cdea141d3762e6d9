/*
 * Feeds a list of WishProduct items into a RecyclerView and chooses one of two tile holders for
 * each position. getItemViewType returns the V2 code only when both the adapter-wide
 * shouldShowProductTileV2 flag and the product's isProductTileV2 are true. onCreateViewHolder maps
 * that int back to a holder class, and onBindViewHolder dispatches on the holder's runtime type.
 * V1 tiles are sized from the optional v1Width/v1Height or from dimension resources; V2 tiles are
 * sized from TileSizes.
 */
package productrow

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.device.dpToPx
import app.orderconfirm.ItemClickListener
import carousel.TileSizes
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.activities.common.getPixelDimension

class ProductRowAdapter(
    private val products: List<WishProduct>,
    private val v1Width: Int?,
    private val v1Height: Int?,
    private val onProductClickListener: ItemClickListener?,
    private val shouldShowProductTileV2: Boolean
) : RecyclerView.Adapter<ProductViewHolder>() {
    private var showLeadMargin: Boolean = false

    /**
     * RecyclerView hands these int codes back to onCreateViewHolder as view types, so they must
     * stay distinct.
     */
    enum class ProductTileType(private val type: Int) {
        PRODUCT_TILE_V1(1),
        PRODUCT_TILE_V2(2);

        fun getType(): Int {
            return type
        }
    }

    /**
     * When the caller supplies v1Height, it is passed through dpToPx and truncated to Int;
     * otherwise the dimension resource is used. Width below follows the same rule.
     */
    private fun resolveTileHeight(context: Context): Int {
        return when {
            v1Height != null -> v1Height.dpToPx().toInt()
            else -> context.getPixelDimension(R.dimen.product_row_feed_card_v1_height)
        }
    }

    private fun resolveTileWidth(context: Context): Int {
        return when {
            v1Width != null -> v1Width.dpToPx().toInt()
            else -> context.getPixelDimension(R.dimen.product_row_feed_card_v1_width)
        }
    }

    override fun getItemCount() = products.size

    /**
     * Example: with the flag false this returns 1 even if isProductTileV2 is true; with both true
     * it returns 2.
     */
    override fun getItemViewType(position: Int): Int {
        if (shouldShowProductTileV2 && products[position].isProductTileV2) {
            return ProductTileType.PRODUCT_TILE_V2.getType()
        }

        return ProductTileType.PRODUCT_TILE_V1.getType()
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        when (holder) {
            is ProductTileV1ViewHolder -> {
                val product = products[position]
                // Width and height are resolved from the tile view's context on every bind, not
                // cached.
                val context = holder.getTileView().context
                holder.bindProduct(
                    product = product,
                    width = resolveTileWidth(context),
                    height = resolveTileHeight(context),
                    showLeadMargin = showLeadMargin,
                    onProductClickListener = onProductClickListener
                )
            }
            is ProductTileV2ViewHolder -> {
                val product = products[position]
                // The V2 size comes from TileSizes rather than the constructor values, and no lead
                // margin is passed.
                holder.bindProduct(
                    product = product,
                    width = TileSizes.getColumnWidth(),
                    height = TileSizes.calculateTileSize(holder.getTileView().context),
                    onProductClickListener = onProductClickListener
                )
            }
            else -> {
                // Reached only for a holder subclass other than these two, which this adapter's
                // onCreateViewHolder never creates.
                throw IllegalArgumentException("Unknown ViewHolder type")
            }
        }
    }

    /**
     * Any view type other than 1 or 2 falls back to a V1 holder instead of throwing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return when (viewType) {
            ProductTileType.PRODUCT_TILE_V1.getType() -> {
                ProductTileV1ViewHolder.create(parent)
            }
            ProductTileType.PRODUCT_TILE_V2.getType() -> {
                ProductTileV2ViewHolder.create(parent)
            }
            else -> ProductTileV1ViewHolder.create(parent)
        }
    }
}
