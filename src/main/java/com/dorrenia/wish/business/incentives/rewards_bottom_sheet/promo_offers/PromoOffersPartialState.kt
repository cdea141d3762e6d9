package com.dorrenia.wish.business.incentives.rewards_bottom_sheet.promo_offers

import com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet.RewardsDialogMainApiData
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse

/** Changes PromoOffersReducer folds into the promo offers page state. */
sealed class PromoOffersPartialState {
    /** A page of rewards/dialog/main arrived (or is loading, or failed). */
    data class MainDataLoaded(
        val mainApiState: DataState<RewardsDialogMainApiData, IgnoreErrorResponse>,
    ) : PromoOffersPartialState()

    /** The user typed in the enter-code field. */
    data class CodeChanged(val promoCodeText: String) : PromoOffersPartialState()

    /** Applying the typed code failed with this message. */
    data class ErrorMessage(val inputCodeErrorText: String) : PromoOffersPartialState()
}
