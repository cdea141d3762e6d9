/*
 * Carries the points part of the rewards dialog, decoded by kotlinx.serialization from snake_case
 * JSON keys.
 */
package com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so JSON missing either key still decodes and gets a
 * default-constructed value instead.
 */
@Serializable
data class RewardsDialogPointsApiData(
    @SerialName("description_text_spec")
    val descriptionTextSpec: TextSpec = TextSpec(),
    @SerialName("rewards_offers_spec")
    val rewardOffersSpec: RewardsDialogRewardOffersSpec = RewardsDialogRewardOffersSpec(),
)
