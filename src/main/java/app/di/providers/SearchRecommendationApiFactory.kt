/*
 * Builds a Retrofit-backed implementation of SearchRecommendationApi from the given Retrofit
 * instance.
 */
package app.di.providers

import retrofit2.Retrofit

object SearchRecommendationApiFactory {
    fun createSearchRecommendationApi(retrofit: Retrofit): SearchRecommendationApi =
        retrofit.create(SearchRecommendationApi::class.java)
}
