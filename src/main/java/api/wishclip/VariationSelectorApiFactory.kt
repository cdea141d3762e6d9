package api.wishclip

import ut.z_2

object VariationSelectorApiFactory {
    /**
     * Returns the VariationSelectorApi that the given z_2 instance builds for this interface.
     */
    fun createApi(retrofit: z_2): VariationSelectorApi {
        return retrofit.b(VariationSelectorApi::class.java)
    }
}
