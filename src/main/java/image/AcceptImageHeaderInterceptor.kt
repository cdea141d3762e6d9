/*
 * Sets the Accept header on each outgoing request, replacing any earlier value, to prefer PNG,
 * JPEG and WebP, with all other types weighted lower.
 */
package image

import okhttp3.Interceptor
import okhttp3.Response

class AcceptImageHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .header("Accept", "image/png, image/jpeg, image/webp, */*;q=0.8")
                .build()
        )
    }
}
