/*
 * Outcome is exactly one of success with a nonce, failure with an exception, or cancellation.
 */
package app.dradara

sealed interface DradaRaResult {
    data class Success(val nonce: WishVenmoNonce) : DradaRaResult
    data class Failed(val exception: Exception) : DradaRaResult
    data object Canceled : DradaRaResult
}
