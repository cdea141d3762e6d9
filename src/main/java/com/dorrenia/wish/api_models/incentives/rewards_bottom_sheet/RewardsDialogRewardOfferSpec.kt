/*
 * Holds one reward offer for the rewards bottom sheet, decoded by kotlinx.serialization from
 * snake_case JSON keys named in each SerialName. Since every property has a default, absent keys
 * decode to zero or to default specs rather than failing.
 */
package com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A no-argument constructor call yields an all-default offer. pointsProgressPercentage is not
 * range-checked here, so any Int the payload carries is kept.
 */
@Serializable
data class RewardsDialogRewardOfferSpec(
    @SerialName("reward_type")
    val rewardType: Int = 0,
    @SerialName("view_type")
    val viewType: Int = 0,
    @SerialName("discount_percentage_text_spec")
    val discountPercentageTextSpec: TextSpec = TextSpec(),
    @SerialName("description_text_spec")
    val descriptionTextSpec: TextSpec = TextSpec(),
    @SerialName("points_progress_percentage")
    val pointsProgressPercentage: Int = 0,
    @SerialName("points_progress_description_text_spec")
    val pointsProgressDescriptionTextSpec: TextSpec = TextSpec(),
    @SerialName("points_required_text_spec")
    val pointsRequiredTextSpec: TextSpec = TextSpec(),
    @SerialName("not_enough_points_dialog_spec")
    val notEnoughPointsDialogSpec: NotEnoughPointsDialogSpec = NotEnoughPointsDialogSpec(),
    @SerialName("apply_confirmation_dialog_spec")
    val applyPointsConfirmationDialogSpec: ApplyPointsConfirmationDialogSpec = ApplyPointsConfirmationDialogSpec(),
)
