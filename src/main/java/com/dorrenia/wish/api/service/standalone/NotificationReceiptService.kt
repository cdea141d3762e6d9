/*
 * Sends a notification receipt with its ids, timezone, last user id and receipt time, then reports
 * the result through plain Kotlin lambdas. sendReceipt builds the request and tracks it with a
 * ReceiptCallback, which only forwards the outcome.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Reports that the user received a push notification (via
 * `notification-receipt`).
 */
class NotificationReceiptService : SingleRequestManager() {
    fun sendReceipt(
        notificationId: String?,
        bucketId: String?,
        timezoneId: String?,
        lastUserId: String?,
        receiptUnixTime: Long,
        onSuccess: () -> Unit,
        onFailure: (String?) -> Unit,
    ) {
        // The String arguments may be null and are passed to addParam as given. receiptUnixTime is
        // added as a Long.
        val apiRequest = ApiRequest(PATH).apply {
            addParam("notification_id", notificationId)
            addParam("bucket_id", bucketId)
            addParam("timezone_id", timezoneId)
            addParam("last_logged_in_user_id", lastUserId)
            addParam("receipt_unix_time", receiptUnixTime)
        }
        trackRequest(
            apiRequest,
            ReceiptCallback(
                onFailure = onFailure,
                onSuccess = onSuccess,
            ),
        )
    }

    /**
     * Both lambdas are called directly from the response callback, without going through
     * postToMainThread. onSuccess ignores the response body.
     */
    private class ReceiptCallback(
        private val onFailure: (String?) -> Unit,
        private val onSuccess: () -> Unit,
    ) : ResponseCallback {
        override fun onResponse(response: ApiResponse) {
            onSuccess()
        }

        override fun onError(response: ApiResponse?, errorMessage: String?) {
            onFailure(errorMessage)
        }
    }

    private companion object {
        private const val PATH = "notification-receipt"
    }
}
