package com.dorrenia.wish.activity.feed.productfeedtile

import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.service.standalone.GetProductInfoService

/**
 * Loads a product with its variations, for an add-to-cart that needs a variation picked. The
 * product comes with its default commerce variation's id; a failure carries the server's message
 * and code. One request at a time: cancel drops the pending one.
 */
class VariationLoader {
    private val service = GetProductInfoService()

    fun loadVariations(
        productId: String,
        onLoaded: (product: WishProduct?, defaultVariationId: String?) -> Unit,
        onFailed: (message: String?, code: Int) -> Unit
    ) {
        service.requestService(
            productId,
            null,
            { product -> onLoaded(product, product.defaultCommerceVariationId) },
            { message, code -> onFailed(message, code) }
        )
    }

    fun cancel() {
        service.cancel()
    }
}
