/*
 * Sets User-Agent to NetworkUtils.userAgent on requests to the configured primary or secondary
 * host, replacing any value already present. Requests to other hosts are forwarded untouched.
 */
package app.network.interceptors

import app.api.request.NetworkUtils
import app.config.ServerConfig
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor
constructor(
    private val serverConfig: ServerConfig
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().let { req ->
            if (
                listOf(
                    serverConfig.primaryHost,
                    serverConfig.secondaryHost
                ).contains(req.url.host)
            ) {
                // header() overwrites rather than appends, so exactly one User-Agent value reaches
                // these hosts.
                req
                    .newBuilder()
                    .header(
                        "User-Agent",
                        NetworkUtils.userAgent
                    )
                    .build()
            } else {
                req
            }
        }

        return chain.proceed(request)
    }
}
