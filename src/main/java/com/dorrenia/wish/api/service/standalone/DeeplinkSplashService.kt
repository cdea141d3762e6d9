/*
 * Asks the server which login action belongs to a deeplink action type. fetchSplashForDeeplink
 * sends one tracked request. On the main thread it then passes either a WishLoginAction built from
 * the response data or the error message to the matching callback.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishLoginAction
import com.dorrenia.wish.api_models.common.ApiResponse

class DeeplinkSplashService : SingleRequestManager() {
    fun fetchSplashForDeeplink(
        actionType: WishLoginAction.ActionType,
        successCallback: ActionCallback,
        failureCallback: ApiServiceBase.FailureCallback
    ) {
        val request = ApiRequest(endpoint = "mobile/splash-for-deeplink")
        request.addParam("action_type", actionType.value)
        trackRequest(
            request,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    postToMainThread {
                        // Only the message is passed on here; the response and its code are
                        // dropped.
                        failureCallback.onFailure(errorMessage)
                    }
                }

                override fun onResponse(response: ApiResponse) {
                    val action = WishLoginAction(response.data)
                    postToMainThread {
                        successCallback.onActionLoaded(action)
                    }
                }
            },
        )
    }

    /**
     * Receives the parsed action, always on the main thread.
     */
    interface ActionCallback {
        fun onActionLoaded(action: WishLoginAction)
    }
}
