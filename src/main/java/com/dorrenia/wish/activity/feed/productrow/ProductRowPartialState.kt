/*
 * Single results of a row load that ProductRowViewModel hands, with its current view state, to the
 * reducer to get the next state; RowUpdated carries null when a free-gift row is empty or skipped.
 */
package com.dorrenia.wish.activity.feed.productrow

import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishProductRow

sealed class ProductRowPartialState {
    class LoadError(private val error: String?) : ProductRowPartialState()
    class ProductsLoaded(val products: List<WishProduct>) : ProductRowPartialState()
    class RowLoaded(val productRow: WishProductRow) : ProductRowPartialState()
    class RowUpdated(val productRow: WishProductRow?) : ProductRowPartialState()
    object Loading : ProductRowPartialState()
}
