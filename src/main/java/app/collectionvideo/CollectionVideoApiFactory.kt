package app.collectionvideo

import ut.z_2

object CollectionVideoApiFactory {
    /**
     * Builds the CollectionVideoApi implementation from the given retrofit instance.
     */
    fun createService(retrofit: z_2): CollectionVideoApi {
        return retrofit.b(CollectionVideoApi::class.java)
    }
}
