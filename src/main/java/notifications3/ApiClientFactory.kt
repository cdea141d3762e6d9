/*
 * Creates the NotificationsApi client from an already configured Retrofit instance.
 */
package notifications3

import notifications2.NotificationsApi
import retrofit2.Retrofit

internal object ApiClientFactory {

    fun createApiClient(retrofit: Retrofit): NotificationsApi {
        return retrofit.create(NotificationsApi::class.java)
    }
}
