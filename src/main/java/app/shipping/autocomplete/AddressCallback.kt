/*
 * Single-method callback that receives address intents from list rows.
 */
package app.shipping.autocomplete

fun interface AddressCallback {
    fun onIntent(intent: AddressIntent)
}
