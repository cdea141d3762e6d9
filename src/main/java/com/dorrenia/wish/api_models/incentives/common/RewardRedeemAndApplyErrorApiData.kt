/*
 * Serializable error payload holding an optional ReplacePromoConfirmationDialogModel under
 * "replace_offer_confirmation_dialog_spec"; it stays null when that key is absent.
 */
package com.dorrenia.wish.api_models.incentives.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardRedeemAndApplyErrorApiData(
    @SerialName("replace_offer_confirmation_dialog_spec")
    val replaceOfferConfirmationDialogSpec: ReplacePromoConfirmationDialogModel? = null,
)
