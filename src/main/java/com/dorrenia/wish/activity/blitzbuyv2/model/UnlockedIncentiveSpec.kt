/*
 * Serializable content for an unlocked incentive card, with card and icon image URLs, a title and
 * an action button, each read from its snake_case key and null when absent.
 */
package com.dorrenia.wish.activity.blitzbuyv2.model

import com.dorrenia.wish.api_models.common.ButtonViewSpec
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UnlockedIncentiveSpec(
    @SerialName(value = "card_image_url") val cardImageUrl: String? = null,
    @SerialName(value = "icon_image_url") val iconImageUrl: String? = null,
    @SerialName(value = "title_spec") val titleSpec: TextSpec? = null,
    @SerialName(value = "action_button_text_spec") val actionButtonTextSpec: ButtonViewSpec? = null
)
