/*
 * Builds the Retrofit implementation of AppConfigApi from a configured Retrofit instance.
 */
package appconfig2

import appconfig.AppConfigApi
import retrofit2.Retrofit

object ApiClientFactory {
    fun createApiClient(retrofit: Retrofit): AppConfigApi {
        return retrofit.create(AppConfigApi::class.java)
    }
}
