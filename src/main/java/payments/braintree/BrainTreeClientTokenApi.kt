package payments.braintree

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.payments.braintree.BrainTreeClientTokenApiData
import xt.o_2

interface BrainTreeClientTokenApi {
    /**
     * Suspending call: must be invoked from a coroutine or another suspend function.
     */
    @o_2("braintree/client-token")
    suspend fun getClientToken(): ApiResponse<BrainTreeClientTokenApiData, IgnoreErrorResponse>
}
