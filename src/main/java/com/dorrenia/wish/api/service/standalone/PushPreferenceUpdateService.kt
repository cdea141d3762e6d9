package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishPushPreference
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Saves one push notification preference ("settings/push-preferences/update"): its index and
 * whether it is selected. Both callbacks are optional and run on the main thread.
 */
class PushPreferenceUpdateService : SingleRequestManager() {
    fun requestPreferenceUpdate(
        preference: WishPushPreference,
        successCallback: ApiServiceBase.VoidCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("settings/push-preferences/update").apply {
            addParam("index", preference.index)
            addBoolean("preference_selected", preference.preferenceSelected)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                if (successCallback != null) postToMainThread { successCallback.run() }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                if (failureCallback != null) postToMainThread { failureCallback.onFailure(errorMessage) }
            }
        })
    }
}
