/*
 * Pairs two shipping options, max and min, as one kotlinx-serializable value.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.Serializable

@Serializable
data class ShippingRanges(
    val max: ShippingOption,
    val min: ShippingOption,
)
