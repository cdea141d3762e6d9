/*
 * Folds each partial state into a fresh ProductRowViewState built from the previous state plus the
 * new event, never mutating the old one. Loading and LoadError keep the current row but hide the
 * list, while the loaded and updated branches mark the row's deferred load finished.
 */
package com.dorrenia.wish.activity.feed.productrow

import com.dorrenia.wish.api.model.WishProductRow

class ProductRowReducer {
    fun reduce(
        prevState: ProductRowViewState,
        partialState: ProductRowPartialState
    ): ProductRowViewState = when (partialState) {
        is ProductRowPartialState.Loading -> ProductRowViewState(productRow = prevState.productRow?.copy(deferredLoadFinished = false), isErrored = false, showProgress = true, showProductList = ProductRowViewState.ProductListVisibility.INVISIBLE)
        is ProductRowPartialState.LoadError -> ProductRowViewState(productRow = prevState.productRow, isErrored = true, showProgress = false, showProductList = ProductRowViewState.ProductListVisibility.INVISIBLE)
        is ProductRowPartialState.ProductsLoaded -> {
            // With no previous row, the loaded products are dropped and productRow stays null.
            val updatedRow = prevState.productRow?.copy(products = partialState.products, deferredLoadFinished = true)
            ProductRowViewState(productRow = updatedRow, isErrored = false, showProgress = false)
        }
        is ProductRowPartialState.RowLoaded -> {
            val updatedRow = partialState.productRow.copy(deferredLoadFinished = true)
            ProductRowViewState(productRow = updatedRow, isErrored = false, showProgress = false)
        }
        is ProductRowPartialState.RowUpdated -> {
            // A null incoming row falls back to the previous one. The copy then clears its
            // products and sets the list to GONE, and stays null only if both rows are null.
            val updatedRow: WishProductRow? = partialState.productRow ?: prevState.productRow
            ProductRowViewState(
                productRow = updatedRow?.copy(deferredLoadFinished = true, products = emptyList()),
                isErrored = false,
                showProgress = false,
                showProductList = ProductRowViewState.ProductListVisibility.GONE
            )
        }
    }
}
