/*
 * Describes an icon banner as a kotlinx.serialization data class whose snake_case JSON keys map
 * onto camelCase properties. Every property has a default, so any key missing from the input
 * decodes to null, or to false for the two flags, rather than failing.
 */
package com.dorrenia.wish.activity.blitzbuyv2.model

import com.dorrenia.wish.api_models.common.RectangularPropSpec
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The icon dimension uses RectangularPropSpecV2 from this package, while the divider uses the
 * imported common RectangularPropSpec, so the two dimension fields decode through different
 * serializers.
 */
@Serializable
data class IconBannerSpecV2(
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
    @SerialName("icon_dimension_spec")
    val iconDimensionSpec: RectangularPropSpecV2? = null,
    @SerialName("background_color")
    val backgroundColor: String? = null,
    @SerialName("icon_image_position")
    val iconImagePosition: Int? = null,
    @SerialName("icon_gravity")
    val iconGravity: Int? = null,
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
    val dividerDimensionSpec: RectangularPropSpec? = null
)
