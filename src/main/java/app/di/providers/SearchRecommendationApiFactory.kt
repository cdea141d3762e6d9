package app.di.providers

import ut.Retrofit

object SearchRecommendationApiFactory {
    /**
     * Each call delegates to retrofit.create; no instance is kept here.
     */
    fun createSearchRecommendationApi(retrofit: Retrofit): SearchRecommendationApi =
        retrofit.create(SearchRecommendationApi::class.java)
}
