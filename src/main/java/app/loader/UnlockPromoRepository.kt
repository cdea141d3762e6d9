/*
 * Forwards unlock purchase requests, with the email, to the injected service.
 */
package app.loader

class UnlockPromoRepository(
    private val unlockPurchaseApiService: UnlockPromoApi,
) {
    suspend fun unlockPurchase(email: String?) = unlockPurchaseApiService.requestUnlockPurchase(email)
}
