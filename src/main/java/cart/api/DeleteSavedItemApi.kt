package cart.api

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import xt.c_2
import xt.e_2
import xt.o_2

/**
 * Success carries EmptyResponse. vid is sent as variation_id and source as an Int.
 */
interface DeleteSavedItemApi {
    @e_2
    @o_2("cart/delete-from-saved")
    suspend fun deleteSavedItem(
        @c_2("variation_id") vid: String,
        @c_2("source") source: Int
    ): ApiResponse<EmptyResponse, IgnoreErrorResponse>
}
