/*
 * Immutable state for the bulk shipping-change screen, covering items, the chosen option, the
 * pickup store, error details and the loading, error and completion flags.
 */
package shipping.bulkchange

import com.dorrenia.wish.api.model.WishBluePickupLocation
import com.dorrenia.wish.api.model.WishCartItem

data class BulkChangeShippingOptionViewState(
    val cartItems: List<WishCartItem> = emptyList(),
    val shippingOptionId: String? = null,
    val shippingOptionName: String? = null,
    val store: WishBluePickupLocation? = null,
    val errorMessage: String? = null,
    val isLoading: Boolean = false,
    val isErrored: Boolean = false,
    val isComplete: Boolean = false,
)
