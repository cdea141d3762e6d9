/*
 * Passes recent-search fetches straight to the injected RecentSearchesApi, adding no logic of its
 * own.
 */
package app.di.providers

import search.api.RecentSearchesApi

class RecentSearchesRepository(
    private val getRecentSearchesApi: RecentSearchesApi,
) {
    suspend fun getRecentSearches() =
        getRecentSearchesApi.fetchRecentSearches()
}
