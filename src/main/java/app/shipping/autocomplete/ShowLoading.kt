package app.shipping.autocomplete

/**
 * The container row whose addresses are loading.
 */
data class ShowLoading(
    val addressContainerId: String,
) : AddressEvent()
