/*
 * Top-level decoded payload combining the points header, code-entry and offers sections.
 */
package com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the code-entry section is nullable, so a missing key leaves it null while the other two get
 * default instances.
 */
@Serializable
data class RewardsDialogMainApiData(
    @SerialName("points_header_spec")
    val pointsHeaderData: RewardsDialogMainPointsData = RewardsDialogMainPointsData(),
    @SerialName("enter_promo_code_spec")
    val enterCodeData: RewardsDialogEnterCodeData? = null,
    @SerialName("offers_spec")
    val promoOffersData: RewardsDialogPromoOffersData = RewardsDialogPromoOffersData(),
)
