/*
 * Builds a FeedTileLogApi implementation from the given Retrofit instance.
 */
package app.di

import app.api.feed.FeedTileLogApi
import retrofit2.Retrofit

object ApiClientFactory {
    
    fun createApiClient(retrofit: Retrofit): FeedTileLogApi = retrofit.create(FeedTileLogApi::class.java)
}
