/*
 * Lists the events that ProductDetailsReducer turns into a new view state. Because the class is
 * sealed, a when over it can be exhaustive without an else branch.
 */
package productdetails

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.PdpModulesResponse

sealed class ProductDetailsPartialState {
    object ShowActionBarLoading : ProductDetailsPartialState()
    object Reset : ProductDetailsPartialState()
    object LoadStarted : ProductDetailsPartialState()
    /**
     * Carries the raw API result, so both successful and failed module loads arrive through this
     * one event.
     */
    data class ModuleLoadComplete(
        val dataState: ApiResponse<PdpModulesResponse, IgnoreErrorResponse>
    ) : ProductDetailsPartialState()
    object HideActionBarLoading : ProductDetailsPartialState()
    data class SetId(val productId: String?) : ProductDetailsPartialState()
    object Wished : ProductDetailsPartialState()
    object Unwished : ProductDetailsPartialState()
}
