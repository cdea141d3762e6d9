package com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Main point data shown within rewards dialogue
 */
@Serializable
data class RewardsDialogMainPointsData(
    @SerialName("title_text_spec")
    val titleTextSpec: TextSpec = TextSpec(),
    @SerialName("available_balance_text_spec")
    val availableBalanceTextSpec: TextSpec = TextSpec(),
    @SerialName("points_text_spec")
    val pointsTextSpec: TextSpec = TextSpec(),
    @SerialName("action_button_text_spec")
    val actionButtonTextSpec: TextSpec = TextSpec(),
)
