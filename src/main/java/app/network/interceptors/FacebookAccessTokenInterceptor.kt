/*
 * OkHttp interceptor that adds the current Facebook access token to graph.facebook.com picture
 * requests and forces the https scheme. Other requests, and picture requests made when no token is
 * available, pass through unchanged.
 */
package app.network.interceptors

import com.facebook.AccessToken
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class FacebookAccessTokenInterceptor : Interceptor {

    /**
     * Requests that already carry an access_token are skipped, so the token is never added twice.
     */
    private fun isFacebookPictureRequest(url: HttpUrl): Boolean =
        url.host == "graph.facebook.com"
            && url.pathSegments.contains("picture")
            && !url.queryParameterNames.contains("access_token")

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = chain.request().url

        if (isFacebookPictureRequest(url)) {
            AccessToken.getCurrentAccessToken()?.token?.let { token ->
                request = chain
                    .request()
                    .newBuilder()
                    .url(
                        url.newBuilder()
                            .scheme("https")
                            .addQueryParameter("access_token", token)
                            .build()
                    )
                    .build()
            }
        }

        return chain.proceed(request)
    }
}
