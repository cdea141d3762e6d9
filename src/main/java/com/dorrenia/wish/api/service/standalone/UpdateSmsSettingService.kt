package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager

class UpdateSmsSettingService : SingleRequestManager() {
    fun updateSmsSetting(blocked: Boolean, phoneNumber: String?, responseCallback: ResponseCallback) {
        val request = ApiRequest("settings/sms/update").apply {
            addBoolean("blocked", blocked)
            if (phoneNumber != null) addParam("phone_number", phoneNumber)
        }
        trackRequest(request, responseCallback)
    }
}
