/*
 * Builds the WishlistApi service implementation from a supplied Retrofit instance.
 */
package api2

import app.wishlist.api2.WishlistApi
import retrofit2.Retrofit

object ApiServiceFactory {
    fun createService(retrofit: Retrofit): WishlistApi {
        return retrofit.create(WishlistApi::class.java)
    }
}
