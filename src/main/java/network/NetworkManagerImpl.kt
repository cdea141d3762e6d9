package network

import android.content.Context
import app.component.Integration
import okhttp3.OkHttpClient

/**
 * A component's network manager: its client is built once, from the component's settings.
 */
internal class NetworkManagerImpl(
    getApplicationContext: () -> Context?,
    integration: Integration?,
    sessionId: String?,
    experimentNames: List<String>?
) : ServiceLocator {

    override val httpClientBuilder: OkHttpClient.Builder =
        ServiceLocator.createHttpClientBuilder(getApplicationContext, integration, sessionId, experimentNames)

    override val httpClient: OkHttpClient by lazy { httpClientBuilder.build() }
}
