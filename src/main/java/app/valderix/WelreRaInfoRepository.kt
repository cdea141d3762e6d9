/*
 * Fetches an info object from one endpoint and delivers either the parsed result or the error
 * message on the main thread. Success is reported only when the response data has the
 * deal_dash_info key. Without that key, neither callback runs.
 */
package app.valderix

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.device.JsonArrays
import com.dorrenia.wish.api.model.WishValdeRixInfo
import com.dorrenia.wish.api_models.common.ApiResponse

class WelreRaInfoRepository : SingleRequestManager() {
    fun fetchWelreRaInfo(
        onSuccess: (WishValdeRixInfo) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        // Both branches go through postToMainThread before invoking a callback, so results reach
        // the caller on the main thread and not on the response thread.
        trackRequest(ApiRequest("mobile/get-blitz-buy-info"), object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                if (onSuccess != null &&
                    JsonArrays.hasKey(response.data, "deal_dash_info")
                ) {
                    val valdeRixInfo = WishValdeRixInfo(
                        response.data.getJSONObject("deal_dash_info")
                    )
                    postToMainThread { invokeSuccess(onSuccess, valdeRixInfo) }
                }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // errorMessage may be null and is passed on unchanged.
                postToMainThread { invokeFailure(onFailure, errorMessage) }
            }
        })
    }

    private fun invokeSuccess(
        onSuccess: (WishValdeRixInfo) -> Unit,
        valdeRixInfo: WishValdeRixInfo
    ) {
        onSuccess(valdeRixInfo)
    }

    private fun invokeFailure(onFailure: (String?) -> Unit, errorMessage: String?) {
        onFailure(errorMessage)
    }
}
