/*
 * Holds the content of a dialog as five TextSpec fields plus an integer points progress
 * percentage, decoded by kotlinx.serialization from snake_case JSON keys.
 */
package com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to TextSpec() or 0 rather than failing,
 * and the percentage has no range check.
 */
@Serializable
data class NotEnoughPointsDialogSpec(
    @SerialName("title_text_spec")
    val titleTextSpec: TextSpec = TextSpec(),
    @SerialName("description_text_spec")
    val descriptionTextSpec: TextSpec = TextSpec(),
    @SerialName("reward_description_text_spec")
    val rewardDescriptionTextSpec: TextSpec = TextSpec(),
    @SerialName("points_progress_percentage")
    val pointsProgressPercentage: Int = 0,
    @SerialName("points_progress_description_text_spec")
    val pointsProgressDescriptionTextSpec: TextSpec = TextSpec(),
    @SerialName("confirm_text_spec")
    val confirmTextSpec: TextSpec = TextSpec(),
)
