/*
 * Builds the unlock promo service from a caller-supplied Retrofit instance.
 */
package app.loader

import retrofit2.Retrofit

object UnlockPromoApiFactory {
    fun createService(retrofit: Retrofit): UnlockPromoApi {
        val apiService = retrofit.create(UnlockPromoApi::class.java)
        return apiService
    }
}
