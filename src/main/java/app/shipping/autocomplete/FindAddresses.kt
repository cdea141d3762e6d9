/*
 * Address intent carrying the search text plus an optional container id and country code.
 */
package app.shipping.autocomplete

data class FindAddresses(
    val searchText: String,
    val addressContainerId: String?,
    val countryCode: String?
) : AddressIntent()
