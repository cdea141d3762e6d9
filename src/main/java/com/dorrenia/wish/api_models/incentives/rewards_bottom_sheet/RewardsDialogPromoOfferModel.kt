/*
 * Holds one promo offer for the rewards bottom sheet, decoded by kotlinx.serialization from
 * snake_case JSON keys into text specs, an optional state and an optional promo code.
 */
package com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a missing key decodes to an empty TextSpec() or null instead of
 * failing; badgeTextSpec is read from the key "badge_text".
 */
@Serializable
data class RewardsDialogPromoOfferModel(
    val state: Int? = null,
    @SerialName("discount_percentage_text_spec")
    val discountPercentageTextSpec: TextSpec = TextSpec(),
    @SerialName("expiry_text_spec")
    val expiryTextSpec: TextSpec = TextSpec(),
    @SerialName("title_text_spec")
    val titleTextSpec: TextSpec = TextSpec(),
    @SerialName("subtitle_text_spec")
    val subtitleTextSpec: TextSpec = TextSpec(),
    @SerialName("promo_code")
    val promoCode: String? = null,
    @SerialName("badge_text")
    val badgeTextSpec: TextSpec = TextSpec()
)
