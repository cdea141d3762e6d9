package network

import android.content.Context
import app.component.Integration
import okhttp3.OkHttpClient

/**
 * The SDK's HTTP clients: a component's own, and a shared default for callers without one.
 */
internal interface ServiceLocator {
    val httpClientBuilder: OkHttpClient.Builder
    val httpClient: OkHttpClient

    companion object {
        private val sharedHttpClient: OkHttpClient by lazy { OkHttpClient() }

        fun getDefaultHttpClient(): OkHttpClient = sharedHttpClient

        /**
         * A builder from the shared client, for a component that has no network manager.
         */
        fun createHttpClientBuilder(
            getApplicationContext: () -> Context?,
            integration: Integration?,
            sessionID: String?,
            experimentNames: List<String>?
        ): OkHttpClient.Builder = sharedHttpClient.newBuilder()
    }
}
