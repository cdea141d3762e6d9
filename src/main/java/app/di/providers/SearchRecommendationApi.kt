package app.di.providers

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import org.json.JSONObject
import xt.c_2
import xt.e_2
import xt.o_2

/**
 * Errors are typed as IgnoreErrorResponse; the body stays a raw JSONObject for callers to parse.
 */
interface SearchRecommendationApi {
    @e_2
    @o_2("/api/get-related-feed-module")
    suspend fun fetchPelvaDorModule(
        @c_2("product_id") productId: String
    ): ApiResponse<JSONObject, IgnoreErrorResponse>
}
