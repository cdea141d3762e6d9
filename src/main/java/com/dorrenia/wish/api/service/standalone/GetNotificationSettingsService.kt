/*
 * Loads the user's notification settings, writes parts of the response into app-wide state, and
 * reports a combined preference object to the caller. A response with data first updates the
 * session settings and stores two phone numbers in login preferences. It then builds the
 * preference list when present, and on the main thread sets NotificationSettingsStore before
 * calling the callback. A response without data changes none of this and calls no callback. Errors
 * post only the message, and only when a failure callback is given.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import app.device.JsonArrays
import app.device.LoginPreferences
import app.notifications3.NotificationSettingsStore
import com.dorrenia.wish.api.model.NotificationSettingPreference
import com.dorrenia.wish.api.model.WishNotificationPreference
import com.dorrenia.wish.api_models.common.ApiResponse
import config.AppSession
import org.json.JSONObject

class GetNotificationSettingsService : SingleRequestManager() {
    fun getNotificationSettings(
        successCallback: NotificationPreferenceCallback?,
        failureCallback: FailureCallback?,
    ) {
        val request = ApiRequest("settings/get")
        trackRequest(request, object : ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                if (response.hasData()) {
                    AppSession.getInstance().updateSettings(response.data)
                    // Read from user_sms_blocked, defaulting to false when that key is absent.
                    val isMarketingSmsSubscribed =
                        response.data.optBoolean("user_sms_blocked", false)
                    // Each phone number is stored in its own try block, so a failure on the first
                    // does not stop the second. The exception is only printed.
                    try {
                        LoginPreferences.put(
                            "marketing_sms_phone",
                            JsonArrays.getString(
                                response.data,
                                "user_marketing_sms_phone_number",
                            ),
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        LoginPreferences.put(
                            "user_sms_phone_number",
                            JsonArrays.getString(response.data, "user_sms_phone_number"),
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // opt returns whatever sits at notification_preferences. Anything that is not
                    // a JSONObject, including absence, is treated as having no list.
                    val preferenceResponse = response.data.opt("notification_preferences")
                    val preferenceJsonObject =
                        if (preferenceResponse is JSONObject) preferenceResponse else null
                    val notificationList =
                        if (preferenceJsonObject != null) {
                            // Each element of the preferences array becomes a
                            // WishNotificationPreference, and the mapper then turns that list into
                            // models.
                            JsonArrays.parseList(preferenceJsonObject, "preferences") {
                                WishNotificationPreference(it)
                            }
                        } else {
                            null
                        }
                    // With no list, the preference still carries the SMS flag and holds null in
                    // place of the models.
                    val notificationPreference =
                        if (notificationList == null) {
                            NotificationSettingPreference(null, isMarketingSmsSubscribed)
                        } else {
                            NotificationSettingPreference(
                                NotificationPreferenceMapper.toNotificationPreferenceModels(
                                    notificationList
                                ),
                                isMarketingSmsSubscribed,
                            )
                        }
                    // The store (live data, set on the main thread) is updated before the callback
                    // runs, so a listener reading the store sees the new value.
                    postToMainThread {
                        NotificationSettingsStore.setPreference(notificationPreference)
                        successCallback?.onPreferenceLoaded(notificationPreference)
                    }
                }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                if (failureCallback != null) {
                    postToMainThread { failureCallback.onFailure(errorMessage) }
                }
            }

            override fun getTag(): String? {
                return null
            }
        })
    }

    /**
     * A single-method interface, so Kotlin callers can pass a lambda. It receives the same object
     * that was just written to the store.
     */
    fun interface NotificationPreferenceCallback {
        fun onPreferenceLoaded(notificationPreference: NotificationSettingPreference)
    }
}
