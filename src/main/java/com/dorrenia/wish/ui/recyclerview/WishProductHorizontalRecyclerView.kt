/*
 * A horizontal product row that builds its own layout manager, adapter and spacing when created.
 * Its public methods cast the adapter to WishProductHorizontalRecyclerViewAdapter and forward
 * plain products, recommendation tiles or callbacks to it. The two
 * setHorizontalRecyclerViewListener overloads differ only by callback type, matching the two kinds
 * of data. Replacing the adapter from outside would make every forwarding method throw a
 * ClassCastException.
 */
package com.dorrenia.wish.ui.recyclerview

import app.feed.adapters.ProductTileListCallback
import adapters.WishProductHorizontalRecyclerViewAdapter
import app.feed.adapters.WishProductListCallback
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrenia.wish.activity.feed.ProductFeedFragment
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.common.ProductTileV2
import ui.decoration.ItemSpacingDecoration
import app.text2.getDimensionPixelSize
import app.image2.ImagePrefetcher
import com.dorrenia.wish.R

class WishProductHorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = WishProductHorizontalRecyclerViewAdapter()
        // Half of item_margin_x, in pixels, is used as the first and third decoration values,
        // while setSpacing receives the full item_margin_x.
        val edgeSpacing = this.getDimensionPixelSize(R.dimen.item_margin_x) / 2
        val horizontalItemDecoration: ItemSpacingDecoration = ItemSpacingDecoration(edgeSpacing, 0, edgeSpacing, 0)
        horizontalItemDecoration.setSpacing(this.getDimensionPixelSize(R.dimen.item_margin_x))
        addItemDecoration(horizontalItemDecoration)
    }

    /**
     * dataMode and imagePrefetcher default to null and are passed to the adapter unchanged.
     */
    fun setWishProducts(
        products: List<WishProduct>,
        dataMode: ProductFeedFragment.FeedType? = null,
        imagePrefetcher: ImagePrefetcher? = null
    ) {
        (adapter as WishProductHorizontalRecyclerViewAdapter).updateWishProducts(products, dataMode, imagePrefetcher)
    }

    fun setRecommendations(products: List<ProductTileV2>) {
        (adapter as WishProductHorizontalRecyclerViewAdapter).updateProductTiles(products)
    }

    fun setHorizontalRecyclerViewListener(listener: WishProductListCallback) {
        (adapter as WishProductHorizontalRecyclerViewAdapter).setWishProductCallback(listener)
    }

    fun setHorizontalRecyclerViewListener(listener: ProductTileListCallback) {
        (adapter as WishProductHorizontalRecyclerViewAdapter).setProductTileCallback(listener)
    }
}
