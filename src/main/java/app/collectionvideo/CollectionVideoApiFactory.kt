/*
 * Builds the collection-video service from a caller-supplied Retrofit instance.
 */
package app.collectionvideo

import retrofit2.Retrofit

object CollectionVideoApiFactory {
    fun createService(retrofit: Retrofit): CollectionVideoApi {
        return retrofit.create(CollectionVideoApi::class.java)
    }
}
