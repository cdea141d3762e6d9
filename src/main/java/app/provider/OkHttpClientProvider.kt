/*
 * Builds a new OkHttp client on each get(), with prioritized DNS, per-call timing listeners, 35 s
 * timeouts, the cookie jar, interceptors, an on-disk cache and an authenticator. Application
 * interceptors run in the order they are added: the extra-params one first, then the injected
 * list, then basic logging behind a feature flag. When a response is a 401, the authenticator
 * retries with HTTP Basic credentials, but only for the three host names read from string
 * resources.
 */
package app.provider

import android.app.Application
import app.api.request.ResourceIds
import app.api.retrofit.ExtraParamsInterceptor
import app.device.LoginPreferences
import app.network.adapter.LabelProvider
import app.network.adapter.ListCallback

import app.startup.LogFacade
import javax.inject.Provider
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.io.File
import java.util.concurrent.TimeUnit

class OkHttpClientProvider(
    private val application: Application,
    private val cookieJar: CookieJar,
    private val serverCredential: LabelProvider,
    private val interceptors: ListCallback,
    private val retrofitExtraParamsInterceptor: ExtraParamsInterceptor,
) : Provider<OkHttpClient> {

    companion object {
        private const val APP_HTTP_CACHE_DIR = "http-cache"
    }

    /**
     * Each call builds a separate client with its own connection pool, so callers that want shared
     * connections must keep the result.
     */
    override fun get(): OkHttpClient {
        return createClient().build()
    }

    /**
     * The same 35 000 ms value is applied to the connect, read and write timeouts.
     */
    private val timeout: Int
        get() {
            val timeout: Int = 35 * 1000 // 35s
            return timeout
        }

    private fun createClient(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .dns(PrioritizedDns())
            .eventListenerFactory(CallTimingListener.CallTimingListenerFactory())
            .connectTimeout(
                timeout.toLong(),
                TimeUnit.MILLISECONDS
            )
            .readTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
            .cookieJar(cookieJar)
        builder.addInterceptor(retrofitExtraParamsInterceptor)

        for (interceptor in interceptors.get()) {
            builder.addInterceptor(interceptor)
        }
        // Added last, so it sees requests after the earlier interceptors have changed them. Its
        // messages go through LogFacade.error.
        if (LoginPreferences.isFeatureEnabled("allowNetworkProxy")) {
            // set log level to BODY to show all request/response logs
            builder.addInterceptor(
                HttpLoggingInterceptor { message: String -> this.logMessage(message) }
                    .setLevel(HttpLoggingInterceptor.Level.BASIC)
            )
        }
        // Try to install the cache
        try {
            // The cache lives in an http-cache folder under the app cache directory and is sized
            // from that filesystem. Any throwable, including one from Cache construction, leaves
            // the client without a cache.
            val cacheDir = File(
                application.cacheDir.absolutePath, APP_HTTP_CACHE_DIR
            )
            builder.cache(
                Cache(
                    cacheDir,
                    CacheSizeCalculator.calculateCacheSize(cacheDir)
                )
            )
        } catch (e: Throwable) {
            // No-op
        }
        attachAuthInterceptor(builder)
        return builder
    }

    private fun logMessage(message: String) {
        LogFacade.error(message)
    }

    /**
     * Returning null makes OkHttp stop and pass the 401 on to the caller. A request is returned
     * only when the host matches and the header differs from the one already sent, so a second 401
     * with the same credentials ends the retries.
     */
    private fun addAuthorizationHeader(route: Route?, response: Response): Request? {
        var authToken: String? = null
        val reqUrl = response.request.url

        // Only requests to one of the configured hosts get the server credentials.
        val serverHost = application.getString(ResourceIds.ERROR_SERVER_MESSAGE)
        val genericErrorHost = application.getString(ResourceIds.ERROR_GENERIC_MESSAGE)
        val networkErrorHost = application.getString(ResourceIds.ERROR_NETWORK_MESSAGE)
        val host = reqUrl.host
        if (host == serverHost || host == genericErrorHost || host == networkErrorHost) {
            // A null action text becomes an empty user name; the primary text is used as the
            // password.
            authToken = Credentials.basic(
                serverCredential.getActionText().orEmpty(),
                serverCredential.getPrimaryText()
            )
        }
        if (authToken != null && response.request.header("Authorization") != authToken) {
            return response.request.newBuilder().header("Authorization", authToken).build()
        }
        return null
    }

    private fun attachAuthInterceptor(builder: OkHttpClient.Builder) {
        builder.authenticator { route: Route?, response: Response ->
            addAuthorizationHeader(
                route,
                response
            )
        }
    }

    interface OkHttpClientProviderEntryPoint {
        fun okHttpClientProvider(): OkHttpClientProvider
    }
}
