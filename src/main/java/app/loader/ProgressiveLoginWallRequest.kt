/*
 * Fetches the progressive login wall spec for a logged-out user and hands it to the caller's
 * callbacks on the main thread. The request is tracked through the inherited request manager. On
 * success the nested spec object is parsed; on error only the message reaches the caller.
 */
package app.loader

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.carousel.spec.UnlockPurchaseIncentivePromoSpec
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse

class ProgressiveLoginWallRequest : SingleRequestManager() {
    fun fetchProgressiveLoginWall(
        onSuccess: (UnlockPurchaseIncentivePromoSpec) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        val request = ApiRequest("logged-out-user/get-progressive-login-wall")
        trackRequest(
            request,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(
                    response: ApiResponse?,
                    errorMessage: String?
                ) {
                    postToMainThread { onFailure(errorMessage) }
                }

                override fun onResponse(
                    response: ApiResponse
                ) {
                    // The spec sits under the progressive_login_wall_specs key of the response
                    // data, and parsing runs before the hop to the main thread.
                    val data = response.data.getJSONObject("progressive_login_wall_specs")
                    val loginWallSpec = ApiResponseParser.parseUnlockPurchaseIncentivePromoSpec(data)
                    postToMainThread { onSuccess(loginWallSpec) }
                }
            }
        )
    }
}
