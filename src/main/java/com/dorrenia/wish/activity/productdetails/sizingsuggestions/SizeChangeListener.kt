/*
 * Forwards a picked size, with the stored product id, to the view model's selectSize; a null size
 * is dropped, and invoke lets it be passed as a function.
 */
package com.dorrenia.wish.activity.productdetails.sizingsuggestions

import app.sizing.SizingSuggestionsSizeSpec2

class SizeChangeListener(
    private val viewModel: SizingSuggestionsViewModel,
    private val commerceProductId: String
) : (SizingSuggestionsSizeSpec2?) -> Unit {
    fun onSizeChanged(size: SizingSuggestionsSizeSpec2?) {
        size?.let {
            viewModel.selectSize(it, commerceProductId)
        }
    }

    override fun invoke(size: SizingSuggestionsSizeSpec2?) {
        onSizeChanged(size)
    }
}
