/*
 * Immutable postal address with region, locality, recipient and a two-letter country code.
 */
package app.dradara

data class DradaRaPalAddress(
    val region: String,
    val locality: String,
    val postalCode: String,
    val recipientName: String,
    val streetAddress: String,
    val extendedAddress: String,
    val countryCodeAlpha2: String
)
