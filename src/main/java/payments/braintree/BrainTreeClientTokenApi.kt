/*
 * Retrofit declaration of a suspending POST to braintree/client-token whose result is an
 * ApiResponse of BrainTreeClientTokenApiData or IgnoreErrorResponse.
 */
package payments.braintree

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.payments.braintree.BrainTreeClientTokenApiData
import retrofit2.http.POST

interface BrainTreeClientTokenApi {
    @POST("braintree/client-token")
    suspend fun getClientToken(): ApiResponse<BrainTreeClientTokenApiData, IgnoreErrorResponse>
}
