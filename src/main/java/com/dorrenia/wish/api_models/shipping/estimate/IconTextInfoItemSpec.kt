/*
 * Describes one serializable info row with a title, a subtitle, an image background color and an
 * optional image URL or sizeable icon, with each snake_case JSON key mapped to a camelCase
 * property.
 */
package com.dorrenia.wish.api_models.shipping.estimate

import com.dorrenia.wish.api_models.common.SizeableIconSpec
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if title_spec, subtitle_spec or image_background_color is missing, while an
 * absent alpha becomes 1.0.
 */
@Serializable
data class IconTextInfoItemSpec(
    @SerialName("title_spec")
    val titleSpec: TextSpec,
    @SerialName("subtitle_spec")
    val subtitleSpec: TextSpec,
    @SerialName("image_background_color")
    val imageBackgroundColor: String,
    @SerialName("image_background_alpha")
    val imageBackgroundAlpha: Double = 1.0,
    @SerialName("image_url")
    val imageUrl: String? = null,
    @SerialName("icon_spec")
    val iconSpec: SizeableIconSpec? = null
)
