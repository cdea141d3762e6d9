package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.activity.settings.notifications.NotificationSettingsServiceFragment
import com.dorrenia.wish.api.model.WishNotificationPreference
import com.dorrenia.wish.api_models.common.ApiResponse
import org.json.JSONArray

/**
 * Saves one notification setting ("settings/notification-preference/update"): its index and, per
 * channel in PreferenceType order, whether it is selected; the screen's source goes with it as
 * load_source (the grouped preferences' key). Both callbacks are optional and run on the main thread.
 */
class UpdateNotificationPreferenceService : SingleRequestManager() {
    fun updatePreference(
        source: NotificationSettingsServiceFragment.Source,
        preference: WishNotificationPreference,
        successCallback: ApiServiceBase.VoidCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("settings/notification-preference/update").apply {
            addParam("load_source", source.getValue().toString())
            addParam("index", preference.index)
            addParam("preferences_selected", JSONArray(preference.preferencesSelected).toString())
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
