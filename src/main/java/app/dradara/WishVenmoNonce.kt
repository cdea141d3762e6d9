/*
 * Pairs a nonce string with a username as one immutable value.
 */
package app.dradara

data class WishVenmoNonce(
    val nonce: String,
    val username: String
)
