/*
 * Holds push-notification state and writes it as parameters onto an ApiRequest, returning the same
 * request. The enabled flag uses a different key and encoding depending on isLoginActionApi, while
 * the view count and timestamp are always added. equals, hashCode and toString cover all three
 * fields, giving value semantics like a data class.
 */
package app.address

import app.api.request.ApiRequest

class NotificationRequestData(
    private val pushEnabled: Boolean,
    private val count: Int,
    private val timestamp: Long,
) {
    fun applyToRequest(
        apiRequest: ApiRequest,
        isLoginActionApi: Boolean = false
    ): ApiRequest {
        // Login action requests take the flag as an integer 1 or 0; other requests take a boolean
        // under a different key.
        if (isLoginActionApi) {
            apiRequest.addParam("push_enabled", if (pushEnabled) 1 else 0)
        } else {
            apiRequest.addBoolean("is_push_noti_enabled", pushEnabled)
        }

        apiRequest.addParam("push_notification_modal_view_count", count)
        // Sent as a floating-point value; a Double holds millisecond epoch values exactly.
        apiRequest.addParam("push_notification_modal_viewed_timestamp", timestamp.toDouble())

        return apiRequest
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationRequestData) return false

        if (pushEnabled != other.pushEnabled) return false
        if (count != other.count) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pushEnabled.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotificationRequestData(pushEnabled=$pushEnabled, count=$count, timestamp=$timestamp)"
    }
}
