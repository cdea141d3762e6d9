/*
 * Builds the GroupedPreferencesService implementation from the Retrofit instance it is given.
 */
package app.api.service

import app.preferences.GroupedPreferencesService
import retrofit2.Retrofit

class RetrofitServiceFactory {
    fun createService(retrofit: Retrofit): GroupedPreferencesService {
        return retrofit.create(GroupedPreferencesService::class.java)
    }
}
