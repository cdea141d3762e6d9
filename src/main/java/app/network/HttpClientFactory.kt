package app.network

import Ts.z_2
import java.util.concurrent.TimeUnit

object HttpClientFactory {
    fun buildHttpClient(): z_2 {
        // All four durations use the same 60-second value.
        return z_2.a_2()
            .f(60_000, TimeUnit.MILLISECONDS)
            .e(60_000, TimeUnit.MILLISECONDS)
            .Q(60_000, TimeUnit.MILLISECONDS)
            .S(60_000, TimeUnit.MILLISECONDS)
            .c()
    }
}
