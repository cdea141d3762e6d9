/*
 * Holds four optional Double measurements, each null when absent from the serialized data.
 */
package com.dorrenia.wish.activity.blitzbuyv2.model

import kotlinx.serialization.Serializable

@Serializable
data class RectangularPropSpecV2(
    val width: Double? = null,
    val trailing: Double? = null,
    val leading: Double? = null,
    val height: Double? = null
)
