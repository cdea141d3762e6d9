package brivatix

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishUser
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Fetches a user's profile ("profile/get"), optionally with the invitation code the profile was
 * opened with. Results arrive on the main thread; an answer without a user is an error, and an
 * error hands on the response's code (0 without a response).
 */
class BuyerGuaranteeItemsAdapter : SingleRequestManager() {
    fun interface UserCallback {
        fun onSuccess(user: WishUser)
    }

    fun fetchUser(userId: String, callback: UserCallback?, errorCallback: ApiServiceBase.ErrorCallback?) =
        fetchUserWithInvite(userId, null, callback, errorCallback)

    fun fetchUserWithInvite(userId: String, invitationCode: String?, callback: UserCallback?, errorCallback: ApiServiceBase.ErrorCallback?) {
        val request = ApiRequest("profile/get").apply {
            addParam("user_id", userId)
            if (invitationCode != null) addParam("invite_code", invitationCode)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val userJson = response.data.optJSONObject("user")
                if (userJson == null) {
                    onError(response, null)
                    return
                }
                val user = WishUser(userJson)
                if (callback != null) postToMainThread { callback.onSuccess(user) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                val code = response?.code ?: 0
                if (errorCallback != null) postToMainThread { errorCallback.onHttpError(errorMessage, code) }
            }
        })
    }
}
