/*
 * Turns Retrofit responses and failures for ApiResponse calls into responses the app can read.
 * adaptResponse sends 503 and 504 replies through retryWithBackoff, which may sleep and re-run the
 * call. It sends other replies that have an error body through handleErrorBody, which decodes the
 * body and may post a logout event or run an MFA popup and re-run the call with a reCAPTCHA token.
 * Anything still unsuccessful, and every thrown failure seen by adaptError, becomes an
 * HTTP-success ApiResponse with code 10. The AmplitudeTracker config is looked up once, on first
 * use, and every use of it allows for null.
 */
package app.network.error

import analytics.EventLogger
import android.app.Application
import android.os.Bundle
import app.address.ValuedEnum
import app.api.request.NetworkUtils
import app.api.retrofit.ApiResponseCall
import app.network.adapter.ResponseAdapter
import app.startup.EventBus
import app.startup.LogFacade
import com.dorrenia.wish.api.service.standalone.LogErrorService
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.MfaErrorData
import crashreporting.CrashReporter
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import res.StringRes
import retrofit2.Response
import services.AmplitudeTracker
import services.DelegateRegistry

class NetworkErrorHandler(
        private val application: Application,
        private val json: Json
) : ResponseAdapter {
    /**
     * Lazy, so the DelegateRegistry lookup runs on first access rather than at construction, and
     * its result is cached even when it is null.
     */
    private val configLazy = lazy { createConfig() }

    override fun <T : Any?, E : Any?> adaptResponse(
            successType: Type,
            errorType: Type,
            call: ApiResponseCall<T, E>,
            response: Response<ApiResponse<T, E>>
    ): Response<ApiResponse<T, E>> {
        // Shadows the parameter so that each branch can replace the response before the final
        // success check.
        var response = response
        val code = response.code()
        val url = call.request().url.toString()
        when (code) {
            HttpURLConnection.HTTP_UNAVAILABLE, HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> {
                // The error is reported with the original code even when the retried call
                // succeeds.
                response = retryWithBackoff(call, response)
                config?.reportError(url, code)
            }
            else -> {
                // Retrofit gives an error body only for non-2xx replies, so successful replies
                // pass through untouched.
                if (response.errorBody() != null) {
                    response = handleErrorBody(successType, errorType, call, response)
                    config?.reportError(url, code)
                }
            }
        }

        // A reply that is still not 2xx here, such as a 504 that was not retried, is swapped for
        // the generic code-10 response.
        if (!response.isSuccessful()) {
            return networkErrorResponse()
        }
        return response
    }

    override fun <T : Any?, E : Any?> adaptError(
            successType: Type,
            errorType: Type,
            call: ApiResponseCall<T, E>,
            t: Throwable
    ): Response<ApiResponse<T, E>> {
        // Connectivity picks the message: SERVER_ERROR when connected, GENERIC_ERROR when offline.
        // Errors are only logged when the device is connected.
        val networkConnected = NetworkUtils.isNetworkConnected()
        if (networkConnected) {
            LogFacade.logError("Error parsing JSON", t)
            logError(call.request().url.toString(), t)
        }
        return networkErrorResponse(networkConnected)
    }

    /**
     * pendingEvents gives a list of sleep times and a set of paths. A call is retried only when
     * its encodedPath is in that set and its requestCount does not exceed the list size. For
     * example, with [500, 1000] attempt 1 sleeps 500 ms, attempt 2 sleeps 1000 ms, and attempt 3
     * records "Giving up after 2 retries".
     */
    private fun <T : Any?, E : Any?> retryWithBackoff(
            call: ApiResponseCall<T, E>,
            response: Response<ApiResponse<T, E>>
    ): Response<ApiResponse<T, E>> {
        val code = response.code()
        val url = response.raw().request.url.encodedPath
        CrashReporter.recordException(Exception("$code response code for endpoint $url"))
        val pair = config?.pendingEvents

        val timeouts = pair?.first
        val requestsSet = pair?.second
        val maxRetries = if (timeouts != null) timeouts.size else 0
        val attempts = call.requestCount
        if (attempts <= maxRetries && requestsSet != null && requestsSet.contains(url)) {
            // An attempt count of 0 gives index -1, which getOrNull turns into no sleep.
            val timeout: Long = timeouts?.getOrNull(attempts - 1) ?: 0L
            if (timeout > 0) {
                try {
                    // Blocks the calling thread. An interruption only cuts the wait short, and the
                    // retry still happens.
                    Thread.sleep(timeout)
                } catch (e: InterruptedException) {
                    /* keep going */
                }

            }
            // A call already marked executed returns the original response instead of being
            // re-run.
            return if (call.isExecuted) response else call.executeWithExtraParams()
        } else if (attempts == maxRetries + 1) {
            CrashReporter.recordException(Exception("Giving up after $maxRetries retries for $url"))
        }
        return response
    }

    private fun <T : Any?, E : Any?> handleErrorBody(
            successType: Type,
            errorType: Type,
            call: ApiResponseCall<T, E>,
            response: Response<ApiResponse<T, E>>
    ): Response<ApiResponse<T, E>> {
        val errorBody = response.errorBody()
        // string() consumes the body, so the text is read once and reused for the MFA decode
        // below.
        val errorBodyText = errorBody?.string()
        if (errorBodyText != null) {
            val errorSerializer = json.serializersModule.serializer(errorType)
            val apiResponse: ApiResponse<T, E>
            try {
                // Both type arguments are decoded with the error serializer and then cast.
                @Suppress("UNCHECKED_CAST")
                apiResponse = json.decodeFromString(ApiResponse.Companion.serializer(errorSerializer, errorSerializer), errorBodyText) as ApiResponse<T, E>
            } catch (e: Throwable) {
                LogFacade.log("can't decode errorBody: $e")
                return networkErrorResponse()
            }

            if (!apiResponse.isError) {
                return Response.success(ApiResponse(apiResponse.msg, apiResponse.code, data = apiResponse.data))
            }
            val url = call.request().url.encodedPath
            // Expected codes for a path skip the logout and MFA handling but return the same
            // success wrapper as the end of this method.
            if (isExpectedError(url, apiResponse.code)) {
                return Response.success(ApiResponse(apiResponse.msg, apiResponse.code, data = apiResponse.data))
            }
            // Code 2 triggers a logout only while the tracker is present and enabled. Otherwise
            // the body falls through to the plain success wrapper.
            if (shouldLogOut(apiResponse)) {
                EventBus.getInstance().postEvent(EventBus.BadgeEvent.LOGOUT_REQUIRED, null, null)
                EventLogger.TrackingEvent.IMPRESSION_LOG_OUT_FROM_SERVER.send()
            } else if (apiResponse.code == 5) {
                // Code 5 bodies are decoded again with MfaErrorData as the data type so that the
                // MFA URL and source can be read.
                val apiResponseMFA = json.decodeFromString(ApiResponse.Companion.serializer(MfaErrorData.serializer(), errorSerializer), errorBodyText)
                val mfaData = apiResponseMFA.data
                if (mfaData != null) {
                    val mfaUrl = mfaData.mfaUrl
                    if (mfaUrl != null) {
                        // Blocks the network thread until the popup answers. A null token re-runs
                        // the call with null params. A failure returns the original error
                        // response, which adaptResponse then turns into code 10.
                        return runBlocking {
                            try {
                                val reCaptchaToken =
                                    requestMfaToken(mfaUrl = mfaUrl, source = apiResponseMFA.data?.sourceId)
                                val newParams = reCaptchaToken?.let {
                                    mutableMapOf("app_recaptcha_token" to it)
                                }
                                call.executeWithExtraParams(newParams)
                            } catch (e: Exception) {
                                response
                            }
                        }

                    }
                }
                // Reached when the MFA data or its URL is missing.
                EventLogger.TrackingEvent.IMPRESSION_MFA_MISSING_DATA.send()
            }
            return Response.success(ApiResponse(apiResponse.msg, apiResponse.code, data = apiResponse.data))
        }
        return networkErrorResponse()
    }

    private val config: AmplitudeTracker?
        get() = configLazy.value

    /**
     * Wrapped in Response.success so that callers always check the ApiResponse code rather than
     * the HTTP status.
     */
    private fun <T : Any?, E : Any?> networkErrorResponse(networkConnected: Boolean = true): Response<ApiResponse<T, E>> {
        return Response.success(ApiResponse(application.getString(if (networkConnected) StringRes.SERVER_ERROR else StringRes.GENERIC_ERROR), 10))
    }

    private fun shouldLogOut(apiResponse: ApiResponse<*, *>): Boolean {
        return apiResponse.code == 2 && config?.isEnabled == true
    }

    private fun createConfig(): AmplitudeTracker? {
        return DelegateRegistry.findModule(AmplitudeTracker::class.java)
    }

    private fun isExpectedError(path: String, code: Int): Boolean {
        return expectedErrorsByPath[path]?.contains(code) == true
    }

    /**
     * IOExceptions are not reported at all, not even to the tracker. Throwables that are not
     * Exceptions are wrapped so that reportUrlError gets an Exception.
     */
    private fun logError(url: String, t: Throwable): Unit {
        if (t is IOException) {
            return
        } else if (t is Exception) {
            LogErrorService.reportUrlError(url, t)
        } else {
            LogErrorService.reportUrlError(url, Exception(t))
        }
        config?.reportError(url)
    }

    private suspend fun requestMfaToken(mfaUrl: String, source: Int?): String? {
        // Suspends until the popup calls back. Resuming the same continuation twice throws
        // IllegalStateException, so each popup must invoke the callback only once.
        return suspendCoroutine<String?> { continuation ->
            val args = Bundle().apply {
                putString("ExtraMFAUrl", mfaUrl)
                // The source is added only when it is non-null, mapped to an EventBus.MfaSource
                // value.
                source?.let {
                    putSerializable(
                        "ExtraMFASource",
                        ValuedEnum.fromValue(EventBus.MfaSource::class.java, it),
                    )
                }
            }

            EventBus.getInstance().postEventForResult(
                EventBus.BadgeEvent.MFA_POPUP,
                args,
                null,
                null,
                null,
                object : ReCaptchaCallback {
                    override fun onFailure() {
                        continuation.resumeWithException(IllegalAccessException("MFA failed"))
                    }

                    override fun onTokenReceived(reCaptchaToken: String?) {
                        continuation.resume(reCaptchaToken)
                    }
                }
            )
        }
    }

    /**
     * Receives the MFA popup result: onFailure makes requestMfaToken throw, and onTokenReceived
     * returns the token, which may be null.
     */
    interface ReCaptchaCallback {
        fun onFailure()
        fun onTokenReceived(reCaptchaToken: String?)
    }

    /**
     * Keys are compared to the request's encodedPath exactly, so "user/follow" matches only a path
     * written exactly that way.
     */
    companion object {
        // maps endpoint path to codes that are acceptable by that endpoint
        @Suppress("ConstPropertyName")
        private val expectedErrorsByPath = mapOf(
                "user/follow" to listOf(10, 11),
                "contest/enter" to listOf(10),
                "user/unfollow" to listOf(10, 11))
    }
}
