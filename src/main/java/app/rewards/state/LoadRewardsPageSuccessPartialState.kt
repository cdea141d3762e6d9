/*
 * Carries a successful rewards-page response; if its data is null, the reducer keeps its current
 * state.
 */
package app.rewards.state

import com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet.RewardsDialogPointsApiData
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse

internal data class LoadRewardsPageSuccessPartialState(
    val dataState: DataState.SUCCESS<RewardsDialogPointsApiData, IgnoreErrorResponse>
) : LoadRewardsPagePartialState()
