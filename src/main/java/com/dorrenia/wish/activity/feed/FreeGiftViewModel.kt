/*
 * Claims or swaps a free gift through FreeGiftClaimService and reports the outcome as a
 * FreeGiftState on claimResult. Each call launches in viewModelScope, so it is cancelled with the
 * view model, and every path that completes posts exactly one state.
 */
package com.dorrenia.wish.activity.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.freegift.FreeGiftState
import app.livedata2.SingleEventLiveData
import com.dorrenia.wish.api_models.buoi.freegift.ClaimOrSwapGiftResponse
import factory.FreeGiftClaimService
import kotlinx.coroutines.launch

class FreeGiftViewModel(
    private val freeGiftRepository: FreeGiftClaimService
) : ViewModel() {

    val claimResult = SingleEventLiveData<FreeGiftState>()

    fun claimOrSwapFreeGift(
        productId: String,
        variationId: String,
        isClaim: Boolean
    ) = viewModelScope.launch() {
        val result = freeGiftRepository.claimOrSwapGift(productId, variationId, isClaim)

        // The server message is included only when shouldShowError allows it; otherwise a bare
        // error state is posted.
        if (result.isError){
            if (result.shouldShowError()) {
                claimResult.postValue(
                    FreeGiftState(
                        isError = true,
                        errorMessage = result.msg
                    )
                )
            } else {
                claimResult.postValue(FreeGiftState(isError = true))
            }
            return@launch
        }

        val response: ClaimOrSwapGiftResponse? = result.data
        if (response != null) {
            // A claimed gift carries updatedModalSpec, a swap carries swappedModalSpec.
            val updatedModalSpec = if (response.isGiftClaimed) {
                response.updatedModalSpec
            } else {
                response.swappedModalSpec
            }

            claimResult.postValue(
                FreeGiftState(
                    modalSpec = updatedModalSpec,
                    giftClaimed = response.isGiftClaimed
                )
            )
        } else {
            // A non-error result with no data is still reported as an error.
            claimResult.postValue(FreeGiftState(isError = true))
        }


    }
}
