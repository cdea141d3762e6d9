/*
 * Builds a ClaimOrSwapGiftApi implementation from the given Retrofit instance through
 * retrofit.create.
 */
package factory

import app.freegift2.ClaimOrSwapGiftApi
import retrofit2.Retrofit

object FreeGiftApiProvider {
    fun createApi(retrofit: Retrofit): ClaimOrSwapGiftApi {
        return retrofit.create(ClaimOrSwapGiftApi::class.java)
    }
}
