/*
 * Builds the ExternalClickApi client from a given Retrofit instance through Retrofit's interface
 * proxy.
 */
package app.deeplink

import app.api2.ExternalClickApi
import retrofit2.Retrofit

object ApiClientFactory {
    fun createApiClient(retrofit: Retrofit): ExternalClickApi =
        retrofit.create(ExternalClickApi::class.java)
}
