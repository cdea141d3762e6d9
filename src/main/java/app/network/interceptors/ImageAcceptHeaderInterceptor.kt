/*
 * Sets the Accept header on every request, replacing any existing value. The header prefers PNG,
 * JPEG and WebP and accepts any other type at the lower weight of 0.8.
 */
package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class ImageAcceptHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request()
                .newBuilder()
                .header("Accept", "image/png, image/jpeg, image/webp, */*;q=0.8")
                .build()
        )
    }
}
