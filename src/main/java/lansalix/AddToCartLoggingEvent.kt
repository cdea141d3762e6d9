/*
 * Describes which analytics event to log after an add-to-cart: an add from a product page, an add
 * from a product tile with its variation, or a failed cart redirect.
 */
package lansalix

import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.core.product.Variation

sealed class AddToCartLoggingEvent {
    data class BrowseProductA2CEvent(
        val product: WishProduct,
        val variation: String?,
    ) : AddToCartLoggingEvent()

    data class BrowseProductTileA2CEvent(
        val productId: String,
        val variation: Variation,
    ) : AddToCartLoggingEvent()

    object CartRedirectFailureEvent : AddToCartLoggingEvent()
}
