/*
 * Fetches a product's variation selector by passing the product id straight to the injected API
 * and returning its response as is, including any error case.
 */
package app.rennerel

import api.wishclip.VariationSelectorApi
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.wishclip.ProductVariation

class ProductVariationRepository(private val productVariationApi: VariationSelectorApi) {
    suspend fun fetchProductVariation(productId: String): ApiResponse<ProductVariation, IgnoreErrorResponse>  {
        return productVariationApi.fetchVariationSelector(productId)
    }

    /**
     * Single-method interface, so a lambda can supply repository instances.
     */
    fun interface Factory {
        fun productVariationRepository(): ProductVariationRepository
    }
}
