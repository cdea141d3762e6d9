/*
 * Wraps the Braintree client-token API call, exposing it as a suspend function and as an Rx
 * Observable. The Observable emits one Unit trigger and maps it through suspendMap into
 * fetchToken, so both paths end in the same apiClient.getClientToken request.
 */
package app.braintree

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.payments.braintree.BrainTreeClientTokenApiData
import io.reactivex.Observable
import app.rx.suspendMap
import payments.braintree.BrainTreeClientTokenApi

class BrainTreeClientTokenRepository(private val apiClient: BrainTreeClientTokenApi) {

    // suspend function to fetch client token
    suspend fun fetchToken(): ApiResponse<BrainTreeClientTokenApiData, IgnoreErrorResponse> {
        return apiClient.getClientToken()
    }

    // Rx stream of the response, mapping results from suspend function
    fun getTokenRx(): Observable<ApiResponse<BrainTreeClientTokenApiData, IgnoreErrorResponse>> {
        return Observable.just(Unit).suspendMap { fetchToken() }
    }

    /**
     * Implementers hand out the token repository to callers that hold only this interface.
     */
    interface RepositoryProvider {
        fun getTokenRepository(): BrainTreeClientTokenRepository
    }
}
