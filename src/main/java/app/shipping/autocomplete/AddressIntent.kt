package app.shipping.autocomplete

/**
 * What the user asks of the address autocomplete: a search, or the details of one address.
 */
sealed class AddressIntent
