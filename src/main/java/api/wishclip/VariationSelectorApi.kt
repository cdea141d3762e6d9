package api.wishclip

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.wishclip.ProductVariation
import xt.c_2
import xt.e_2
import xt.o_2

/**
 * Fetches the variation selector for one id; error bodies are read as IgnoreErrorResponse.
 */
interface VariationSelectorApi {
    @e_2
    @o_2("get-variation-selector")
    suspend fun fetchVariationSelector(
        @c_2("id") id: String
    ): ApiResponse<ProductVariation, IgnoreErrorResponse>
}
