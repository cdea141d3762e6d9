package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager

class UpdateEmailSettingService : SingleRequestManager() {
    fun updateEmailSetting(
        campaignId: String?,
        activityId: String?,
        activate: Boolean,
        responseCallback: ResponseCallback
    ) {
        val request = ApiRequest("settings/email/update").apply {
            if (campaignId != null) addParam("campaign_id", campaignId)
            if (activityId != null) addParam("activity_id", activityId)
            addBoolean("activate", activate)
        }
        trackRequest(request, responseCallback)
    }
}
