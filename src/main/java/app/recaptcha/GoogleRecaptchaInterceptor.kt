/*
 * Adds a reCAPTCHA token to outgoing OkHttp requests whose URL matches a configured pattern.
 * intercept maps the URL to an endpoint type. Email login and signup types always get a token;
 * other matched types get one only when the V2 experiment is on. addRecaptchaToken blocks the
 * calling thread for the first token, then puts it in a form body or else in the query string. A
 * null token leaves the request unchanged.
 */
package app.recaptcha

import app.ssl.copyNamesAndValues
import config.AppSession
import config.ExperimentDataCenter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import recaptcha.GoogleRecaptchaManager

/**
 * OkHttp3 Interceptor for reCAPTCHA token injection into API requests.
 * Adds recaptcha_token parameter to specific endpoints.
 */
class GoogleRecaptchaInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalUrl = originalRequest.url.toString()

        val endpoint = findEndpointType(originalUrl)
        val newRequest = when {
            endpoint != null &&
                    (endpoint in emailEndpointTypes ||
                            ExperimentDataCenter.getInstance()
                                    .isRecaptchaUserV2Enabled()) -> {
                addRecaptchaToken(originalRequest, endpoint)
            }

            else -> originalRequest
        }

        return chain.proceed(newRequest)
    }

    /**
     * Finds the endpoint type based on the request URL using regex patterns.
     */
    private fun findEndpointType(url: String): String? {
        val urlPatterns = AppSession.getConfig()
                .getRecaptchaUrlPatterns()

        // This only logs; with no patterns the loop below finds nothing and returns null.
        if ((url.contains(
                        "email-login"
                ) ||
                        url.contains(
                                "email-signup"
                        )) &&
            urlPatterns.isNullOrEmpty()
        ) {
            GoogleRecaptchaManager.logError(
                    "interceptor",
                    "RecaptchaUrlPatterns is empty"
            )
        }

        // Patterns are tried in iteration order, and the first one to match wins. Each pattern
        // must match the whole URL, query string included.
        for ((pattern, endpointType) in urlPatterns) {
            if (pattern.matcher(url)
                            .matches()
            ) {
                return endpointType
            }
        }
        return null
    }

    /**
     * Adds recaptcha_token parameter to the request.
     * For POST requests with FormBody, adds to the body.
     * For GET requests or non-FormBody requests, adds to URL parameters.
     */
    private fun addRecaptchaToken(
            originalRequest: Request,
            endpointType: String
    ): Request {
        // runBlocking holds OkHttp's calling thread until the flow emits; first() throws if the
        // flow completes without a value.
        val recaptchaToken = runBlocking {
            when (endpointType) {
                "email_login" -> GoogleRecaptchaManager.getRecaptchaTokenForLogin().first()
                "email_signup" -> GoogleRecaptchaManager.getRecaptchaTokenForSignup().first()
                else -> GoogleRecaptchaManager.getRecaptchaTokenForAction(endpointType).first()
            }
        }

        if (recaptchaToken == null) {
            return originalRequest
        }

        // Only a FormBody gets the token in the body, and post() sets the rebuilt request's method
        // to POST. A null body or any other body type falls through to a query parameter instead.
        val formBody = (originalRequest.body as? FormBody)?.copyNamesAndValues()?.add("recaptcha_token", recaptchaToken)?.build()
        return if (formBody == null) {
            val urlBuilder = originalRequest.url.newBuilder()
            urlBuilder.addQueryParameter("recaptcha_token", recaptchaToken)
            val newUrl = urlBuilder.build()
            originalRequest.newBuilder().url(newUrl).build()
        } else {
            originalRequest.newBuilder().post(formBody).build()
        }
    }

    companion object {
        private val emailEndpointTypes =
                listOf(
                        "email_login",
                        "email_signup"
                )
    }
}
