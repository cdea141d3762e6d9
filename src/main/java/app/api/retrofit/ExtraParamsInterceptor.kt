/*
 * An OkHttp interceptor that takes out any extra params stored for the outgoing request's URL and
 * merges them into the request. Existing form bodies are copied, extended and rebuilt. Every other
 * request gets the params as query parameters. Because take removes the entry, params stored once
 * are applied at most once.
 */
package app.api.retrofit

import app.ssl.copyNamesAndValues
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response

class ExtraParamsInterceptor(private val retrofitExtraParamsManager: ExtraParamsManager) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // The lookup uses the URL before any change, which matches the key stored by
        // executeWithExtraParams.
        val extraParams: MutableMap<String, String>? = retrofitExtraParamsManager.take(request.url)
        if (extraParams != null) {
            // Form bodies get the extra params as fields, other requests as query parameters
            val requestBody: RequestBody? = request.body
            val formBodyBuilder =
                if (requestBody is FormBody) requestBody.copyNamesAndValues() else null
            // The rebuilt request always goes out through post(), with the original fields first
            // and the extra fields after them.
            request = if (formBodyBuilder != null) {
                for (entry in extraParams.entries) {
                    formBodyBuilder.add(entry.key, entry.value)
                }
                request.newBuilder()
                    .post(formBodyBuilder.build())
                    .build()
            } else {
                // addQueryParameter appends, so a parameter already in the URL with the same name
                // is kept next to the new one.
                val urlBuilder: HttpUrl.Builder = request.url.newBuilder()
                for (entry in extraParams.entries) {
                    urlBuilder.addQueryParameter(entry.key, entry.value)
                }
                val newUrl: HttpUrl = urlBuilder.build()
                request.newBuilder()
                    .url(newUrl)
                    .build()
            }
        }
        // Requests with no stored params pass through unchanged.
        return chain.proceed(request)
    }
}
