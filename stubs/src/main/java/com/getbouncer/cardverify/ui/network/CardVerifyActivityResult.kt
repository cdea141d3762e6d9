// Stand-in for the Bouncer card-verify SDK (not served by the registry): what a scan read off the card.
package com.getbouncer.cardverify.ui.network

data class CardVerifyActivityResult(
    val pan: String?,
    val expiryMonth: String?,
    val expiryYear: String?,
)
