package com.dorrenia.wish.api.service.standalone

import android.graphics.Bitmap
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.fonts.BitmapUtil
import com.dorrenia.wish.api.model.WishUser
import com.dorrenia.wish.api_models.common.ApiResponse
import session.UserSession

/**
 * Uploads a new profile picture, sent as base64 JPEG text ("profile/update-picture"); the server
 * answers with the updated user, whose new picture becomes the session's (the Menu's header shows it).
 * Results arrive on the main thread; an answer without a user is a failure.
 */
class PhotoUploadService : SingleRequestManager() {
    fun interface UserCallback {
        fun onUserUpdated(user: WishUser)
    }

    fun startUpload(bitmap: Bitmap, callback: UserCallback?, failureCallback: ApiServiceBase.FailureCallback?) {
        val request = ApiRequest("profile/update-picture").apply {
            addParam("image", BitmapUtil.toBase64(bitmap))
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val userJson = response.data.optJSONObject("user")
                if (userJson == null) {
                    onError(response, null)
                    return
                }
                val user = WishUser(userJson)
                UserSession.getUserProfile().value?.let {
                    UserSession.setUserProfile(it.copy(profileImage = user.profileImage), UserSession.getLastName())
                }
                if (callback != null) postToMainThread { callback.onUserUpdated(user) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                if (failureCallback != null) postToMainThread { failureCallback.onFailure(errorMessage) }
            }
        })
    }
}
