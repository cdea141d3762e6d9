/*
 * Tries to unlock a purchase promo for an entered email and reports the outcome through two event
 * streams: bannerSpec on success, and promoState on failure or when the response carries an error
 * banner.
 */
package com.dorrenia.wish.dialog.unlockPromo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec
import dagger.hilt.android.lifecycle.HiltViewModel
import app.livedata2.SingleEventLiveData
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.loader.UnlockPromoRepository
import app.phoneverification.ErrorEvent

@HiltViewModel
class UnlockPromoViewModel
@Inject
constructor(
    private val unlockPromoRepository: UnlockPromoRepository,
) : ViewModel() {
    val bannerSpec: SingleEventLiveData<IconedBannerSpec?> = SingleEventLiveData()

    val promoState = SingleEventLiveData<ErrorEvent>()

    fun handleUnlockPromo(emailText: String?) =
        viewModelScope.launch {
            // A null email skips the repository call, so data is null; the else branch then posts
            // ErrorEvent(hasErrorMessage = false) and no error banner follows.
            val response =
                emailText?.let { unlockPromoRepository.unlockPurchase(emailText) }
            val data = response?.data
            if (data?.isSuccessful == true) {
                bannerSpec.setValue(data.successBannerSpec?.asLegacyIconedBannerSpec())
            } else {
                promoState.postValue(ErrorEvent(hasErrorMessage = false))
            }
            // Checked after both branches, so a failed response with an error banner posts two
            // ErrorEvents in a row, and a successful one that carries an error banner also posts
            // one.
            data?.errorBannerSpec?.asLegacyIconedBannerSpec()?.also {
                promoState.postValue(ErrorEvent(iconedErrorSpec = it, hasErrorMessage = true))
            }
        }
}
