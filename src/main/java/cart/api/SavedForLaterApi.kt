package cart.api

import com.dorrenia.wish.api_models.cartsplit.SavedForLaterPageData
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import xt.f_2
import xt.t_2

interface SavedForLaterApi {
    /**
     * nextId is nullable and is sent as next_id. The caller supplies it on each page request.
     */
    @f_2("cart/get-saved")
    suspend fun getSavedForLaterPage(@t_2("next_id") nextId: String?):
            ApiResponse<SavedForLaterPageData, IgnoreErrorResponse>
}
