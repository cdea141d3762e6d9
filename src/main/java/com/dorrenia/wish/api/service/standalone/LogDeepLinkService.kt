package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.startup.LogFacade
import com.dorrenia.wish.api_models.common.ApiResponse
import crashreporting.CrashReporter
import deeplink.DeepLink

/** Logs a deep link the app opened (its url); a failure is recorded, not shown. */
class LogDeepLinkService : SingleRequestManager() {
    fun requestService(deepLink: DeepLink) {
        val request = ApiRequest("mobile/log-deep-link").apply { addParam("url", deepLink.url) }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun getTag(): String = deepLink.url

            override fun onResponse(response: ApiResponse) {
                LogFacade.broadcaster.info("Successfully logged ${deepLink.url}")
            }

            override fun onError(response: ApiResponse?, message: String?) {
                CrashReporter.recordException(Exception("Failed to log ${deepLink.url}: $message"))
            }
        })
    }
}
