/*
 * Sends a request to the aer/er endpoint to claim the product-view reward for one product, tagged
 * with the PRODUCT_VIEW action code and the caller's aer key. The request runs through
 * trackRequest from SingleRequestManager. On error a message is derived from the response, and on
 * success the response data is parsed. Each callback is posted to the main thread.
 */
package engagement.reward

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import app.ui.extensions.parseEarnProductViewedRewardResponse
import com.dorrenia.wish.api_models.common.ApiResponse

class EarnProductViewedRewardService : SingleRequestManager() {
    fun requestProductViewedReward(
            productId: String?,
            aerKey: String?,
            success: (EarnProductViewedRewardServiceResponse) -> Unit,
            failure: (String?) -> Unit
    ) {
        val request = ApiRequest("aer/er")
        request.addParam("action", ActionType.PRODUCT_VIEW.value)
        request.addParam("aer_key", aerKey)
        request.addParam("product_id", productId)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onError(error: ApiResponse?, message: String?) {
                val errorMessage = getErrorMessage(error, message)
                postToMainThread { failure(errorMessage) }
            }

            override fun onResponse(response: ApiResponse) {
                // Parsing finishes before the post, so success receives an already built response
                // object.
                val serviceResponse = ApiResponseParser.parseEarnProductViewedRewardResponse(response.data)
                postToMainThread { success(serviceResponse) }
            }
        })
    }
}
