package com.dorrenia.wish.activity.feed.productrow

import com.dorrenia.wish.api.model.WishProductRow

/**
 * Builds a new view state from each partial state; only the product row is carried over from the
 * previous state.
 */
class ProductRowReducer {
    fun reduce(
        prevState: ProductRowViewState,
        partialState: ProductRowPartialState
    ): ProductRowViewState = when (partialState) {
        is ProductRowPartialState.Loading -> ProductRowViewState(productRow = prevState.productRow?.copy(hasClipboardProducts = false), shouldShowError = false, shouldShowLoading = true, productListVisibility = ProductRowViewState.ProductListVisibility.INVISIBLE)
        is ProductRowPartialState.LoadError -> ProductRowViewState(productRow = prevState.productRow, shouldShowError = true, shouldShowLoading = false, productListVisibility = ProductRowViewState.ProductListVisibility.INVISIBLE)
        is ProductRowPartialState.ProductsLoaded -> {
            // With no previous row, the loaded products are dropped and the state holds a null
            // row.
            val updatedRow = prevState.productRow?.copy(products = partialState.products, hasClipboardProducts = true)
            // Visibility is not passed here, so it takes the constructor default.
            ProductRowViewState(productRow = updatedRow, shouldShowError = false, shouldShowLoading = false)
        }
        is ProductRowPartialState.RowLoaded -> {
            val updatedRow = partialState.productRow.copy(hasClipboardProducts = true)
            ProductRowViewState(productRow = updatedRow, shouldShowError = false, shouldShowLoading = false)
        }
        is ProductRowPartialState.RowUpdated -> {
            // A null row in the update falls back to the previous row, but its products are still
            // cleared and the list is gone.
            val updatedRow: WishProductRow? = partialState.productRow ?: prevState.productRow
            ProductRowViewState(
                productRow = updatedRow?.copy(hasClipboardProducts = true, products = emptyList()),
                shouldShowError = false,
                shouldShowLoading = false,
                productListVisibility = ProductRowViewState.ProductListVisibility.GONE
            )
        }
    }
}
