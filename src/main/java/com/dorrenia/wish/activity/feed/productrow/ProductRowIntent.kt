/*
 * Requests accepted by ProductRowViewModel.onIntent: load products for a row type string, or
 * select a row kind, of which only FREE_GIFT currently triggers work.
 */
package com.dorrenia.wish.activity.feed.productrow

import com.dorrenia.wish.api.model.WishProductRowType

sealed class ProductRowIntent {
    class LoadRowProducts(
        val extraParams: Map<String, String>?,
        val type: String
    ) : ProductRowIntent()

    class SelectRowType(
        val type: WishProductRowType
    ) : ProductRowIntent()
}
