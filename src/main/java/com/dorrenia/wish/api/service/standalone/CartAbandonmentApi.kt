/*
 * Declares one Retrofit suspend call that POSTs to the cart-abandonment show endpoint, expecting
 * an empty success body and an ignorable error type.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.POST

interface CartAbandonmentApi {
    @POST("cart-abandonment/show")
    suspend fun showCartAbandonment(): ApiResponse<EmptyResponse, IgnoreErrorResponse>
}
