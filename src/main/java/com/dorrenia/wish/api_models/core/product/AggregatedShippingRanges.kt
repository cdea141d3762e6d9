/*
 * Holds two optional sets of shipping ranges, standard and blue fusion; a missing key decodes as
 * null.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AggregatedShippingRanges(
    val standard: ShippingRanges? = null,
    @SerialName("wish_blue_fusion")
    val wishBlueFusion: ShippingRanges? = null,
)
