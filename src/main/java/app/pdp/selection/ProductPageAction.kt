/*
 * A sealed set of events for the product page: size and color selection changes, add-to-cart, a
 * shipping choice, and the results of loading the overview modules or the variations.
 */
package app.pdp.selection

import com.dorrenia.wish.api_models.core.product.ShippingOption
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.PdpModulesResponse

sealed class ProductPageAction {
    data class SizeAction(val variations: List<Variation>, val sizeId: String): ProductPageAction()
    data class ColorAction(val variations: List<Variation>, val colorId: String): ProductPageAction()
    data class ColorAndSizeAction(val variations: List<Variation>, val sizeId: String, val colorId: String): ProductPageAction()
    data class AddToCartAction(val variations: List<Variation>): ProductPageAction()

    data class ShippingAction(val option: ShippingOption): ProductPageAction()
    /**
     * Carries the whole API response rather than only its payload, typed with both a success model
     * and an error model.
     */
    data class OverviewLoadedAction(val dataState: ApiResponse<PdpModulesResponse, IgnoreErrorResponse>): ProductPageAction()
    /**
     * Unlike the selection actions, both selected ids here are nullable, so a load can arrive with
     * no size or color chosen.
     */
    data class VariationsLoadedAction(
        val variations: List<Variation>,
        val selectedSizeId: String?,
        val selectedColorId: String?
    ): ProductPageAction()
}
