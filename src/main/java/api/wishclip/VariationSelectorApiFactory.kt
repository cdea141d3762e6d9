package api.wishclip

import retrofit2.Retrofit

object VariationSelectorApiFactory {
    /**
     * Returns the VariationSelectorApi that the given Retrofit instance builds for this interface.
     */
    fun createApi(retrofit: Retrofit): VariationSelectorApi {
        return retrofit.create(VariationSelectorApi::class.java)
    }
}
