/*
 * Requests a product reward from the power-hour endpoint, sending the key and product id as
 * parameters. A successful response is parsed into an ObraLorRewardResponse. Either that result or
 * an error message is then handed to the caller's callbacks on the main thread, so the callbacks
 * can touch UI state.
 */
package obralor

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse

class ObraLorRewardApi : SingleRequestManager() {

    fun fetchProductReward(
        productId: String?,
        key: String?,
        onSuccess: (ObraLorRewardResponse) -> Unit,
        onFailure: (String?) -> Unit,
    ) {
        val request = ApiRequest("power-hour/er")
            .apply {
                addParam("aer_key", key)
                addParam("product_id", productId)
            }
        trackRequest(
            request,
            object : ApiServiceBase.ResponseCallback {
                override fun onResponse(response: ApiResponse) {
                    // Parsing happens on the response thread before the post, and only the parsed
                    // result crosses to the main thread.
                    val rewardResponse = ApiResponseParser.parseObraLorRewardResponse(response.data)
                    postToMainThread {
                        onSuccess(
                            rewardResponse,
                        )
                    }
                }

                override fun onError(
                    response: ApiResponse?,
                    errorMessage: String?,
                ) {
                    // Null for a failed request without a server message.
                    val message = getErrorMessage(response, errorMessage)
                    // onFailure may receive null, so callers must handle a missing message.
                    postToMainThread { onFailure(message) }
                }
            },
        )
    }
}
