package ping

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import app.lifecycle.ReferrerInfo
import com.dorrenia.wish.api_models.common.ApiResponse

/** Tells the server about this install: its referrer, advertising id, device id and opening deep link. */
class ServerPingService : SingleRequestManager() {

    /** Fire-and-forget: both outcomes are ignored. Null values are left out. */
    fun sendPing(
        referrerInfo: ReferrerInfo?,
        advertisingId: String?,
        deviceId: String?,
        deepLink: String?,
        instanceId: String?,
        campaign: String?,
        source: String?,
    ) {
        val request = ApiRequest("mobile/app/ping").apply {
            referrerInfo?.let {
                addParam("install_referrer", it.referrer)
                addParam("referrer_click_timestamp", it.clickTimestamp.toString())
                addParam("install_begin_timestamp", it.installTimestamp.toString())
            }
            advertisingId?.let { addParam("advertiser_id", it) }
            deviceId?.let { addParam("device_id", it) }
            deepLink?.let { addParam("deep_link", it) }
            instanceId?.let { addParam("app_instance_id", it) }
            campaign?.let { addParam("campaign", it) }
            source?.let { addParam("source", it) }
        }
        trackRequest(request, object : ResponseCallback {
            override fun onResponse(response: ApiResponse) {
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
            }
        })
    }
}
