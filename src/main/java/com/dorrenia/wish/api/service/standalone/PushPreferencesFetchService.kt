package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishPushPreference
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Fetches the user's push notification preferences ("settings/push-preferences/get"). Results
 * arrive on the main thread.
 */
class PushPreferencesFetchService : SingleRequestManager() {
    fun interface SuccessCallback {
        fun onSuccess(preferences: ArrayList<WishPushPreference>)
    }

    fun requestPreferences(
        successCallback: SuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("settings/push-preferences/get")
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val array = response.data?.optJSONArray("preferences")
                val preferences = ArrayList<WishPushPreference>()
                if (array != null) {
                    for (i in 0 until array.length()) {
                        array.optJSONObject(i)?.let { preferences.add(WishPushPreference(it)) }
                    }
                }
                if (successCallback != null) postToMainThread { successCallback.onSuccess(preferences) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                if (failureCallback != null) postToMainThread { failureCallback.onFailure(errorMessage) }
            }
        })
    }
}
