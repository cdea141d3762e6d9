/*
 * Maps a JSON object to a flat-rate shipping upgrade model with kotlinx.serialization: one
 * progress spec, a list of aggregate specs, a refresh flag and a style number.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is missing, decoding uses the defaults: null specs, a false refresh flag and style 0;
 * the two var fields can be reassigned after decoding.
 */
@Serializable
data class FlatRateShippingUpgradeV3InfoSpec(
    @SerialName("flat_rate_shipping_progress_spec") val flatRateShippingProgressSpec: InfoProgressSpec? = null,
    @SerialName("should_refresh_flat_rate_shipping") var shouldRefreshFlatRateShipping: Boolean? = false,
    @SerialName("flat_rate_shipping_progress_specs") var flatRateShippingProgressSpecs: List<InfoProgressAggregateSpec>? = null,
    @SerialName("pdp_shipping_section_style") val pdpShippingSectionStyle: Int = 0,
) {
}
