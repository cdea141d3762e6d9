/*
 * Describes a rectangle for kotlinx.serialization, in which every edge, size and margin value is
 * optional and is null when absent.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the four margin fields are read from snake_case JSON keys; all other properties use their
 * own names.
 */
@Serializable
data class RectangularPropSpec(
    val left: Int? = null,
    val leading: Int? = null,
    val top: Int? = null,
    val right: Int? = null,
    val trailing: Int? = null,
    val bottom: Int? = null,
    val height: Int? = null,
    val width: Int? = null,
    @SerialName("margin_leading")  val marginLeadingDp:  Int? = null,
    @SerialName("margin_top")      val marginTopDp:      Int? = null,
    @SerialName("margin_trailing") val marginTrailingDp: Int? = null,
    @SerialName("margin_bottom")   val marginBottomDp:   Int? = null,
)
