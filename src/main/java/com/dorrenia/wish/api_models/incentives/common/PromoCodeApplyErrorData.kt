/*
 * Wraps one optional confirmation dialog model decoded from the
 * replace_offer_confirmation_dialog_spec key.
 */
package com.dorrenia.wish.api_models.incentives.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A payload missing that key decodes with the field null.
 */
@Serializable
data class PromoCodeApplyErrorData(
    @SerialName("replace_offer_confirmation_dialog_spec")
    val replaceOfferConfirmationDialogSpec: ReplacePromoConfirmationDialogModel? = null
)
