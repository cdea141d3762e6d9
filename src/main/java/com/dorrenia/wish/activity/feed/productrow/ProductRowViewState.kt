/*
 * Immutable snapshot of a product row's display: the row, error and progress flags, and the list's
 * visibility, defaulting to visible with no error or progress.
 */
package com.dorrenia.wish.activity.feed.productrow

import com.dorrenia.wish.api.model.WishProductRow

data class ProductRowViewState(
    val productRow: WishProductRow?,
    val isErrored: Boolean = false,
    val showProgress: Boolean = false,
    val showProductList: ProductListVisibility = ProductListVisibility.VISIBLE
) {
    enum class ProductListVisibility {
        VISIBLE, GONE, INVISIBLE
    }
}
