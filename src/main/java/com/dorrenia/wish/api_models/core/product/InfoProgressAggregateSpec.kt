/*
 * Kotlinx-serialization model nesting a flat-rate shipping progress spec with a dynamic_text flag
 * and a progress value; all three have no default, so decoding needs them.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InfoProgressAggregateSpec(
    @SerialName("flat_rate_shipping_progress_spec")
    val flatRateShippingProgressSpec: InfoProgressSpec,
    @SerialName("dynamic_text")
    val dynamicText: Boolean,
    val progress: Double,
)
