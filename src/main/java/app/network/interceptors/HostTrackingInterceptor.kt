/*
 * Logs the encoded path of each request to the primary host through HostLogger, then forwards the
 * request unchanged. Requests to any other host, including the secondary host, are not logged.
 */
package app.network.interceptors

import analytics.HostLogger
import app.config.ServerConfig
import okhttp3.Interceptor
import okhttp3.Response

class HostTrackingInterceptor
constructor(
    private val serverConfig: ServerConfig
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        chain.request().let {
            if (it.url.host == serverConfig.primaryHost) {
                HostLogger.logRequest(it.url.encodedPath)
            }
        }

        return chain.proceed(chain.request())
    }
}
