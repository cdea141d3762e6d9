package app.network

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClientFactory {
    fun buildHttpClient(): OkHttpClient {
        // All four durations use the same 60-second value.
        return OkHttpClient.Builder()
            .f(60_000, TimeUnit.MILLISECONDS)
            .e(60_000, TimeUnit.MILLISECONDS)
            .Q(60_000, TimeUnit.MILLISECONDS)
            .S(60_000, TimeUnit.MILLISECONDS)
            .c()
    }
}
