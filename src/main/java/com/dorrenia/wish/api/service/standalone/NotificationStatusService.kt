/*
 * Reports to the server whether notifications are enabled, along with the timezone and the last
 * logged-in user id, and returns parsed NotificationWorkerData through plain Kotlin lambdas
 * instead of callback interfaces.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api_models.common.ApiResponse
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import notification.worker.NotificationWorkerData
import parser.parseNotificationWorkerData

class NotificationStatusService : SingleRequestManager() {
    fun updateNotificationStatus(
        areNotificationsEnabled: Boolean,
        timezoneId: String?,
        lastUserId: String?,
        onSuccess: (NotificationWorkerData?) -> Unit,
        onFailure: (String?) -> Unit,
    ) {
        val apiRequest =
            ApiRequest("notification/update-status").apply {
                addBoolean("are_notifications_enabled", areNotificationsEnabled)
                addParam("timezone_id", timezoneId)
                addParam("last_logged_in_user_id", lastUserId)
            }

        executeRequest(
            apiRequest,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(
                    response: ApiResponse?,
                    errorMessage: String?,
                ) {
                    // Neither lambda is posted to the main thread; each runs directly wherever
                    // executeRequest delivers its callback.
                    onFailure(errorMessage)
                }

                override fun onResponse(response: ApiResponse) {
                    // The onSuccess parameter is nullable, so callers must handle a null result
                    // from parseNotificationWorkerData.
                    val notificationWorkerData =
                        response.data.parseNotificationWorkerData()

                    onSuccess(notificationWorkerData)
                }
            },
        )
    }
}
