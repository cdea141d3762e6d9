/*
 * Fetches the pickup reminder spec from the blue/reminders endpoint through the inherited request
 * tracking. The response body is parsed on the callback's thread. The parsed spec, or the error
 * message, is then posted to the main thread. Either callback may be null, in which case that
 * outcome is dropped.
 */
package app.pickup

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.parseReminderSpec
import com.dorrenia.wish.api.model.PickupReminderSpec
import com.dorrenia.wish.api_models.common.ApiResponse

class PickupReminderApi : SingleRequestManager() {
    fun fetchReminders(
        success: ApiServiceBase.ParsedSuccessCallback<PickupReminderSpec>?,
        failure: ApiServiceBase.FailureCallback?
    ) {
        trackRequest(ApiRequest("blue/reminders"), object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val spec = response.data.parseReminderSpec()
                postToMainThread {
                    success?.onSuccess(spec)
                }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread {
                    failure?.onFailure(errorMessage)
                }
            }

            override fun getTag() = "blue/reminders"
        })
    }

    companion object
}
