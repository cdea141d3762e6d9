package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishLoginAction
import com.dorrenia.wish.api_models.common.ApiResponse

/** Asks the server for the login action of one type; an answer without one gives null. */
class GetLoginActionByTypeService : SingleRequestManager() {
    interface Callback {
        fun onSuccess(wishLoginAction: WishLoginAction?)
    }

    fun requestService(
        actionType: WishLoginAction.ActionType,
        callback: Callback,
        failureCallback: ApiServiceBase.FailureCallback,
    ) {
        val request = ApiRequest("mobile/get-login-action-by-type").apply {
            addParam("action_type", actionType.value)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val loginAction = response.data.optJSONObject("login_action")?.let { WishLoginAction(it) }
                postToMainThread { callback.onSuccess(loginAction) }
            }

            override fun onError(response: ApiResponse?, message: String?) {
                postToMainThread { failureCallback.onFailure(message) }
            }
        })
    }
}
