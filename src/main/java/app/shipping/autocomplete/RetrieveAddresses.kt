package app.shipping.autocomplete

/**
 * Raised by picking an address row; its details are fetched by the row's id.
 */
data class RetrieveAddresses(
    val addressContainerId: String,
) : AddressIntent()
