/*
 * Builds a new OkHttpClient on each call, with the connect, read, write and whole-call timeouts
 * each set to 60 seconds.
 */
package app.network

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClientFactory {
    fun buildHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(60_000, TimeUnit.MILLISECONDS)
            .readTimeout(60_000, TimeUnit.MILLISECONDS)
            .writeTimeout(60_000, TimeUnit.MILLISECONDS)
            .callTimeout(60_000, TimeUnit.MILLISECONDS)
            .build()
    }
}
