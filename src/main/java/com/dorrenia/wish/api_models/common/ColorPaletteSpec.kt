/*
 * Serializable model pairing a color's hex string with its stock flag; both fields are required in
 * the JSON.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ColorPaletteSpec(
    @SerialName("hex_value") val hexValue: String,
    @SerialName("in_stock") val inStock: Boolean
)
