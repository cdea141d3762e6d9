/*
 * Builds the two spin-wheel API interfaces from a Retrofit instance the caller supplies, which
 * provides the base URL and converters.
 */
package api.converter

import retrofit2.Retrofit

object WelreRaApiFactory {
    fun createClaimApi(retrofit: Retrofit): ClaimWelreRaSpinResultApi =
        retrofit.create(ClaimWelreRaSpinResultApi::class.java)

    fun createWelreRaInfoApi(retrofit: Retrofit): GetWelreRaInfoV2Api =
        retrofit.create(GetWelreRaInfoV2Api::class.java)
}
