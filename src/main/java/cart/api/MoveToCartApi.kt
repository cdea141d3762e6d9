package cart.api

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import xt.c_2
import xt.e_2
import xt.o_2

interface MoveToCartApi {
    @e_2
    @o_2("cart/move-to-cart")
    suspend fun moveToCart(
        @c_2("variation_id") vid: String,
        @c_2("source") source: Int
    ): ApiResponse<EmptyResponse, IgnoreErrorResponse>
}
