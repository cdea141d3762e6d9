/*
 * Serializable wrapper for an optional list of shipping address specs, null when absent.
 */
package com.dorrenia.wish.api_models.cartsplit

import kotlinx.serialization.Serializable

@Serializable
data class ShippingAddresses(
    val addresses: List<ShippingAddressSpec>? = null
)
