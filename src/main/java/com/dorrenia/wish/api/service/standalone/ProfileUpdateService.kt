package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse
import signup.SignupInfo

/**
 * Saves the user's profile: name, birthday, the deals subscription, bio, the gender and age range
 * of signup, and the age-restricted-content consent. Null fields and a birthday that is not set
 * are left out of the request, so the server keeps what it has. Results arrive on the main thread.
 */
class ProfileUpdateService : SingleRequestManager() {
    fun updateProfile(
        firstName: String?,
        lastName: String?,
        birthdayMonth: Int,
        birthdayDay: Int,
        birthdayYear: Int,
        birthdaySet: Boolean,
        isSubscribedForDeals: Boolean,
        bio: String?,
        signupInfo: SignupInfo,
        ageConsent: Boolean?,
        successCallback: ApiServiceBase.VoidCallback?,
        errorCallback: ApiServiceBase.ErrorCallback?,
    ) {
        val request = ApiRequest("profile/update").apply {
            addParam("first_name", firstName)
            addParam("last_name", lastName)
            if (birthdaySet) {
                addParam("birthday_month", birthdayMonth)
                addParam("birthday_day", birthdayDay)
                addParam("birthday_year", birthdayYear)
            }
            addBoolean("subscribe_to_deals", isSubscribedForDeals)
            addParam("bio", bio)
            addParam("gender", signupInfo.gender)
            if (signupInfo.ageRange >= 0) addParam("age_range", signupInfo.ageRange)
            ageConsent?.let { addBoolean("age_consent", it) }
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                if (successCallback != null) postToMainThread { successCallback.run() }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // Without a response the code is 0.
                val code = response?.code ?: 0
                if (errorCallback != null) postToMainThread { errorCallback.onHttpError(errorMessage, code) }
            }

            override fun getTag(): String? = null
        })
    }
}
