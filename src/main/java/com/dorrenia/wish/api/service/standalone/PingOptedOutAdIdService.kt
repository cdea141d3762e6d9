/*
 * Reports an advertising id to the opted-out ping endpoint under the advertiser_id key. The caller
 * supplies no callbacks.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

class PingOptedOutAdIdService : SingleRequestManager() {
    /**
     * Nothing is returned or signalled, so the caller cannot tell whether the ping was delivered.
     */
    fun pingOptedOutAdId(advertisingId: String) {
        trackRequest(
            ApiRequest("mobile/app/ping-opted-out-ad-id").apply {
                addParameters(Pair("advertiser_id", advertisingId))
            },
            PingCallback(),
        )
    }

    // Fire-and-forget: both outcomes are ignored.
    private class PingCallback : ResponseCallback {
        override fun onResponse(response: ApiResponse) {
        }

        override fun onError(response: ApiResponse?, errorMessage: String?) {
        }
    }
}
