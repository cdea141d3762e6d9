/*
 * Decoded JSON for a code-entry section: title, action and remove text specs, a field placeholder
 * and the applied promo code entries.
 */
package com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to an empty TextSpec, empty string or empty list.
 */
@Serializable
data class RewardsDialogEnterCodeData(
    @SerialName("title_text_spec")
    val titleTextSpec: TextSpec = TextSpec(),
    @SerialName("action_button_text_spec")
    val actionButtonTextSpec: TextSpec = TextSpec(),
    @SerialName("text_field_placeholder_text")
    val textFieldPlaceholderText: String = "",
    @SerialName("promo_codes_applied")
    val promoCodesApplied: List<RewardsDialogAppliedPromoCodeModel> = emptyList(),
    @SerialName("remove_button_text_spec")
    val removeButtonTextSpec: TextSpec = TextSpec(),
)
