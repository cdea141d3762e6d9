/*
 * Pairs a promo code string with a TextSpec describing it, decoded from snake_case keys.
 */
package com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Not a data class, so instances compare by identity, and missing keys default.
 */
@Serializable
class RewardsDialogAppliedPromoCodeModel(
    @SerialName("promo_code")
    val promoCode: String = "",
    @SerialName("description_text_spec")
    val descriptionTextSpec: TextSpec = TextSpec(),
)
