package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.carousel.spec.toProductTileSpec
import app.feed.adapters.ProductTileListCallback
import app.feed.adapters.WishProductListCallback
import app.garrofen.FeedTileView
import app.image2.ImagePrefetcher
import carousel.TileSizes
import com.dorrenia.wish.activity.feed.ProductFeedFragment
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.common.ProductTileV2

/**
 * The items of WishProductHorizontalRecyclerView: either WishProducts or ProductTileV2 tiles (the
 * last update decides which), each drawn by a FeedTileView of one column's width. Taps and tiles
 * coming on screen go to the callback of the matching kind.
 */
class WishProductHorizontalRecyclerViewAdapter : RecyclerView.Adapter<WishProductHorizontalRecyclerViewAdapter.TileViewHolder>() {
    class TileViewHolder(val tileView: FeedTileView) : RecyclerView.ViewHolder(tileView)

    private var wishProducts: List<WishProduct> = emptyList()
    private var productTiles: List<ProductTileV2> = emptyList()
    private var wishProductCallback: WishProductListCallback? = null
    private var productTileCallback: ProductTileListCallback? = null

    /** dataMode names the feed the products come from; the tiles look the same for every feed. */
    fun updateWishProducts(products: List<WishProduct>, dataMode: ProductFeedFragment.FeedType?, imagePrefetcher: ImagePrefetcher?) {
        wishProducts = ArrayList(products)
        productTiles = emptyList()
        imagePrefetcher?.let { prefetcher -> products.forEach { prefetcher.add(it.image) } }
        notifyDataSetChanged()
    }

    fun updateProductTiles(products: List<ProductTileV2>) {
        productTiles = ArrayList(products)
        wishProducts = emptyList()
        notifyDataSetChanged()
    }

    fun setWishProductCallback(callback: WishProductListCallback) {
        wishProductCallback = callback
    }

    fun setProductTileCallback(callback: ProductTileListCallback) {
        productTileCallback = callback
    }

    override fun getItemCount(): Int = if (productTiles.isNotEmpty()) productTiles.size else wishProducts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileViewHolder {
        val tileView = FeedTileView(parent.context)
        tileView.imageSide = TileSizes.getColumnWidth()
        tileView.layoutParams = RecyclerView.LayoutParams(tileView.imageSide, ViewGroup.LayoutParams.WRAP_CONTENT)
        return TileViewHolder(tileView)
    }

    override fun onBindViewHolder(holder: TileViewHolder, position: Int) {
        if (productTiles.isNotEmpty()) {
            holder.tileView.setup(toProductTileSpec(productTiles[position]), position = position)
        } else {
            wishProducts[position].productTileV2?.let { holder.tileView.setup(it, position = position) } ?: holder.tileView.reset()
        }
        holder.tileView.setOnClickListener {
            val clicked = holder.bindingAdapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            if (productTiles.isNotEmpty()) {
                productTileCallback?.onProductsClicked(productTiles, clicked)
            } else {
                wishProductCallback?.onProductsClicked(wishProducts, clicked)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: TileViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.layoutPosition
        if (productTiles.isNotEmpty()) {
            productTileCallback?.onProductsAttached(productTiles, position)
        } else {
            wishProductCallback?.onProductsAttached(wishProducts, position)
        }
    }
}
