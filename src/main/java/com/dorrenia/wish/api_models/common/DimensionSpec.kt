/*
 * Maps an optional set of margin, padding and size values to and from snake_case JSON keys through
 * kotlinx.serialization, and any key missing from the payload decodes as null.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any subset of the ten keys decodes without error. Margin and
 * padding properties carry a Dp suffix that their JSON keys lack, while height and width carry no
 * unit in either name.
 */
@Serializable
data class DimensionSpec(
    @SerialName("margin_leading") val marginLeadingDp: Int? = null,
    @SerialName("margin_top") val marginTopDp: Int? = null,
    @SerialName("margin_trailing") val marginTrailingDp: Int? = null,
    @SerialName("margin_bottom") val marginBottomDp: Int? = null,
    @SerialName("padding_leading") val paddingLeadingDp: Int? = null,
    @SerialName("padding_top") val paddingTopDp: Int? = null,
    @SerialName("padding_trailing") val paddingTrailingDp: Int? = null,
    @SerialName("padding_bottom") val paddingBottomDp: Int? = null,
    @SerialName("height") val height: Int? = null,
    @SerialName("width") val width: Int? = null,
)
