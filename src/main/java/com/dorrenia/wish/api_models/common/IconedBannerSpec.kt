/*
 * Holds display settings for an iconed banner (title and subtitle text, icon and background
 * images, button flags, colors, layout integers, a deeplink and event ids), read from or written
 * to JSON by kotlinx.serialization under the snake_case keys given in each @SerialName.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes, and absent booleans become
 * false. showInfoButton is nullable, so an explicit JSON null stays null there. For
 * showCloseButton or shouldForceAlignText, a JSON null fails decoding unless the Json instance
 * coerces input values.
 */
@Serializable
data class IconedBannerSpec(
    @SerialName("title_spec")
    val titleSpec: TextSpec? = null,
    @SerialName("subtitle_spec")
    val subtitleSpec: TextSpec? = null,
    @SerialName("icon_image_url")
    val iconImageUrl: String? = null,
    @SerialName("background_image_url")
    val backgroundImageUrl: String? = null,
    @SerialName("show_close_button")
    val showCloseButton: Boolean = false,
    @SerialName("show_info_button")
    val showInfoButton: Boolean? = false,
    @SerialName("icon_dimension_spec")
    val iconDimensionSpec: RectangularPropSpec? = null,
    @SerialName("background_color")
    val backgroundColor: String? = null,
    @SerialName("icon_image_position")
    val iconImagePosition: Int? = null,
    @SerialName("icon_gravity")
    val iconGravity: Int? = null,
    @SerialName("info_icon_gravity")
    val infoIconGravity: Int? = null,
    @SerialName("deeplink")
    val deeplink: String? = null,
    @SerialName("impression_event_id")
    val impressionEventId: Int? = null,
    @SerialName("click_event_id")
    val clickEventId: Int? = null,
    @SerialName("corner_radius")
    val cornerRadius: Int? = null,
    @SerialName("should_force_align_text")
    val shouldForceAlignText: Boolean = false,
    @SerialName("divider_dimension_spec")
    val dividerDimensionSpec: RectangularPropSpec? = null,
    @SerialName("info_button_color")
    val infoButtonColor: String? = null,
)
