/*
 * Turns a Retrofit instance into an implementation of RecentSearchesApi.
 */
package app.di.providers

import search.api.RecentSearchesApi
import retrofit2.Retrofit

object RecentSearchesApiFactory {
    fun createRecentSearchesApi(retrofit: Retrofit): RecentSearchesApi =
        retrofit.create(RecentSearchesApi::class.java)
}
