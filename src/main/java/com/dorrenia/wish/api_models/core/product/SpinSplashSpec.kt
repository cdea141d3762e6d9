/*
 * Holds the text, image, color and wheel settings for a spin splash screen, decoded by
 * kotlinx.serialization from snake_case JSON keys mapped through @SerialName.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object missing any key still decodes; absent texts, URLs
 * and colors become null and an absent spin_end_angle becomes 0.
 */
@Serializable
data class SpinSplashSpec(
    @SerialName("spin_title")
    val spinTitle: TextSpec? = null,
    @SerialName("spin_subtitle")
    val spinSubtitle: TextSpec? = null,
    @SerialName("spin_description")
    val spinDescription: TextSpec? = null,
    @SerialName("spin_background_image_url")
    val spinBackgroundImageUrl: String? = null,
    @SerialName("spin_background_color")
    val spinBackgroundColor: String? = null,
    @SerialName("spin_wheel_image_url")
    val spinWheelImageUrl: String? = null,
    @SerialName("spin_end_angle")
    val spinEndAngle: Int = 0,
    @SerialName("spin_bottom_text")
    val spinBottomText: TextSpec? = null,
    @SerialName("spin_theme_color")
    val spinThemeColor: String? = null,
)
