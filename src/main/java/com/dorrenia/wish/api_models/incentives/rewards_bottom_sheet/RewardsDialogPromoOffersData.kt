/*
 * Maps a serialized promo-offers payload to Kotlin: text specs for the title, empty state and
 * apply/remove buttons, a list of offers, and paging fields read from next_offset and offers_end.
 */
package com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to a default TextSpec, a null offset, an
 * empty offer list or true for offers_end, meaning an absent flag reads as the end of the offers.
 */
@Serializable
data class RewardsDialogPromoOffersData(
    @SerialName("empty_text_spec")
    val emptyTextSpec: TextSpec = TextSpec(),
    @SerialName("apply_button_text_spec")
    val applyButtonTextSpec: TextSpec = TextSpec(),
    @SerialName("remove_button_text_spec")
    val removeButtonTextSpec: TextSpec = TextSpec(),
    @SerialName("next_offset")
    val nextOffset: Int? = null,
    @SerialName("offers_end")
    val isOffersEnd: Boolean = true,
    @SerialName("title_text_spec")
    val titleTextSpec: TextSpec = TextSpec(),
    @SerialName("offers")
    val offers: List<RewardsDialogPromoOfferModel> = listOf(),
)
