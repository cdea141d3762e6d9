/*
 * Describes the reward-offers section of a rewards dialog, decoded by kotlinx.serialization from
 * snake_case JSON keys.
 */
package com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload that lacks any of these keys still decodes, using a
 * default TextSpec or an empty offers list.
 */
@Serializable
data class RewardsDialogRewardOffersSpec(
    @SerialName("title_text_spec") val titleTextSpec: TextSpec = TextSpec(),
    @SerialName("action_button_text_spec") val actionButtonTextSpec: TextSpec = TextSpec(),
    @SerialName("offers") val offers: List<RewardsDialogRewardOfferSpec> = listOf()
)
