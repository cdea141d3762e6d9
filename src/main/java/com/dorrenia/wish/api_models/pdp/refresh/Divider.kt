/*
 * Serializable divider model with a required dimension spec and a color string that defaults to
 * null when absent.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.DimensionSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Divider(
    @SerialName("dimension_spec")
    val dimensionSpec: DimensionSpec,
    @SerialName("color")
    val color: String? = null,
)
