package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishNotification
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.notifications.NotificationsApiData
import kotlinx.serialization.json.Json

/**
 * Loads the first page of the user's notifications (the request NotificationsApi sends, bucket 0).
 * Results arrive on the main thread; an answer that does not decode is a failure.
 */
class NotificationListService : SingleRequestManager() {
    fun fetch(
        successCallback: ApiServiceBase.SuccessCallback<ArrayList<WishNotification>>?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("notifications/get").apply {
            addParam("bucket", 0)
            addParam("category", "")
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val notifications = try {
                    json.decodeFromString(NotificationsApiData.serializer(), response.data.toString())
                        .notifications.mapTo(ArrayList()) { WishNotification(it) }
                } catch (e: Exception) {
                    null
                }
                if (notifications == null) {
                    onError(response, null)
                } else if (successCallback != null) {
                    postToMainThread { successCallback.onSuccess(notifications) }
                }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                if (failureCallback != null) postToMainThread { failureCallback.onFailure(errorMessage) }
            }
        })
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
