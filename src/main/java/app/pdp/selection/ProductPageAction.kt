package app.pdp.selection

import com.dorrenia.wish.api_models.core.product.ShippingOption
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.PdpModulesResponse

/**
 * Actions sent from the product page. Selection actions carry the full variations list along with
 * the chosen ids.
 */
sealed class ProductPageAction {
    data class Size(val variations: List<Variation>, val sizeId: String): ProductPageAction()
    data class Color(val variations: List<Variation>, val colorId: String): ProductPageAction()
    data class ColorAndSize(val variations: List<Variation>, val sizeId: String, val colorId: String): ProductPageAction()
    data class AddToCart(val variations: List<Variation>): ProductPageAction()

    data class Shipping(val option: ShippingOption): ProductPageAction()
    /**
     * Wraps the modules refresh result. Error bodies are typed as IgnoreErrorResponse.
     */
    data class OverviewLoaded(val dataState: ApiResponse<PdpModulesResponse, IgnoreErrorResponse>): ProductPageAction()
    /**
     * Either selected id may be null, meaning that dimension has no selection.
     */
    data class VariationsLoaded(
        val variations: List<Variation>,
        val selectedSizeId: String?,
        val selectedColorId: String?
    ): ProductPageAction()
}
