/*
 * Holds one cart recommendation row (its product tiles, view-all flag, title and tracking module)
 * and always reports the Recommendation row type; data-class equality over all four fields decides
 * whether RecommendationViewHolder restarts impression counting.
 */
package app.cart.recommendation

import app.cart.view.CartHolder
import app.cart.view.CartRowType
import com.dorrenia.wish.api_models.common.ProductTileV2
import app.analytics4.CheckoutTracking.CartCheckoutModule

data class RecommendationModel(
    val items: List<ProductTileV2>,
    val viewAll: Boolean,
    val title: String,
    val module: CartCheckoutModule
) : CartHolder {

    override val cartHolderType: CartRowType get() {
        return CartRowType.Recommendation
    }
}
