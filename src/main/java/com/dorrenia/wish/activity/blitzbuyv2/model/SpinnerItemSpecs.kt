/*
 * Describes one spinner wedge decoded by kotlinx.serialization. The snake_case keys map to three
 * nullable properties, and type falls back to 0 when missing.
 */
package com.dorrenia.wish.activity.blitzbuyv2.model

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpinnerItemSpecs(
    @SerialName("wedge_image_url") val wedgeImageUrl: String? = null,
    @SerialName("background_color") val backgroundColor: String? = null,
    @SerialName("wedge_display_name_spec") val wedgeDisplayNameSpec: TextSpec? = null,
    val type: Long = 0L
)
