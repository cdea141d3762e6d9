package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import xt.o_2

interface CartAbandonmentApi {
    /**
     * Takes no parameters; EmptyResponse carries no payload fields.
     */
    @o_2("cart-abandonment/show")
    suspend fun showCartAbandonment(): ApiResponse<EmptyResponse, IgnoreErrorResponse>
}
