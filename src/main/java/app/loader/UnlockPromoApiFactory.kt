package app.loader

import ut.z_2

object UnlockPromoApiFactory {
    /**
     * Builds the UnlockPromoApi implementation from the given retrofit instance.
     */
    fun createService(retrofit: z_2): UnlockPromoApi {
        val apiService = retrofit.b(UnlockPromoApi::class.java)
        return apiService
    }
}
