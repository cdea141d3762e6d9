package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.device.JsonArrays
import com.dorrenia.wish.api.model.WishValdeRixInfo
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Starts a deal-dash round with the multiplier the wheel landed on and the play time in seconds,
 * and hands back the round's info on the main thread.
 */
class FetchValdeRixInfoService : SingleRequestManager() {
    fun startValdeRix(
        spinResult: Int,
        playTimeSeconds: Int,
        onSuccess: (WishValdeRixInfo?) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        val request = ApiRequest("mobile/start-deal-dash")
        request.addParam("spin_result", spinResult)
        request.addParam("play_time", playTimeSeconds)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val info = if (JsonArrays.hasValue(response.data, "deal_dash_info")) {
                    WishValdeRixInfo(response.data.getJSONObject("deal_dash_info"))
                } else {
                    null
                }
                postToMainThread { onSuccess(info) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { onFailure(errorMessage) }
            }
        })
    }
}
