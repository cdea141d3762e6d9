/*
 * Serializable gradient; absent gradient_type, angle and radius decode as 1, 0 and 0, but colors
 * is required.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GradientSpec(
    @SerialName("gradient_type") val gradientType: Int = 1,
    val colors: List<String>,
    val angle: Int = 0,
    val radius: Int = 0
)
