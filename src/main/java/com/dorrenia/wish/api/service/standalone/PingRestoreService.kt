/*
 * Tells the server whether the app was restored from backup, whether it is a fresh download, and
 * whether no user has logged in yet, along with the advertising id. The call is fire-and-forget:
 * both the response and error callbacks are empty, so the caller learns nothing about the outcome.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.application.main.WishApplication

class PingRestoreService : SingleRequestManager() {

    fun pingRestore(isRestore: Boolean, advertisingId: String?) {
        val request = ApiRequest("mobile/app/ping-restore").apply {
            addBoolean("restored_from_backup", isRestore)
            addBoolean("is_fresh_download", WishApplication.getInstanceOrThrow().isFreshDownload)
            addBoolean("is_first_login_session", WishApplication.getInstanceOrThrow().noLoggedInUser)
            // advertisingId is nullable and is passed through unchanged.
            addParam("advertiser_id", advertisingId)
        }
        trackRequest(request, object : ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                // nothing to do here
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // nothing to do here
            }
        })
    }
}
