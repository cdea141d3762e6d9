package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishLoginAction
import com.dorrenia.wish.api.model.WishNotification
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.ui.activities.common.BaseActivity

/**
 * Asks the server which login actions to run now (a new session's popups, splashes, deep links):
 * sent with whether the session is new and the notification the app was opened from, if any.
 */
class GetLoginActionService : SingleRequestManager() {
    /** Handed the login action the server answered with, which the caller must then run. */
    fun interface SuccessCallback {
        fun onLoginRequired(loginAction: WishLoginAction)
    }

    fun requestService(
        activity: BaseActivity?,
        successCallback: SuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
        isNewSession: Boolean,
        sourceNotification: WishNotification?,
    ) {
        val request = ApiRequest("mobile/get-login-action").apply {
            addBoolean("is_new_session", isNewSession)
            // The screen the check runs on, so the server can leave out actions it can't show.
            addParam("screen", activity?.screenName)
            if (sourceNotification != null) {
                addParam("notification_num", sourceNotification.notificationNumber)
                addParam("bucket_num", sourceNotification.bucketNumber)
            }
        }
        trackRequest(request, LoginActionCallback(this, successCallback, failureCallback))
    }

    /** Parses the login action on the response thread and hands it to the main thread. */
    internal class LoginActionCallback(
        private val service: ApiServiceBase,
        private val successCallback: SuccessCallback?,
        private val failureCallback: ApiServiceBase.FailureCallback?,
    ) : ApiServiceBase.ResponseCallback {
        override fun onResponse(response: ApiResponse) {
            val loginAction = WishLoginAction(response.data)
            service.postToMainThread { successCallback?.onLoginRequired(loginAction) }
        }

        override fun onError(response: ApiResponse?, message: String?) {
            service.postToMainThread { failureCallback?.onFailure(message) }
        }
    }
}
