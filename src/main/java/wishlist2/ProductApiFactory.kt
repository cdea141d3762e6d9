/*
 * Builds the Retrofit-backed implementation of the aliased product API interface.
 */
package wishlist2

import app.pdp.api.PdpApi as ProductApi

import retrofit2.Retrofit

object ProductApiFactory {
    fun createProductApi(retrofit: Retrofit): ProductApi {
        return retrofit.create(ProductApi::class.java)
    }
}
