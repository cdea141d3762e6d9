package com.dorrenia.wish.business.incentives.expiry_toaster

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attrs.AppContextHolder
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import com.dorrenia.wish.api_models.incentives.common.FRSExpireToasterSpec
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import offer.expiry.OfferExpiryToaster as ExpiryToasterSource

/**
 * Activity-scoped state of the "offer expired" toaster: the toaster spec fetched once the offer's
 * timer is tracked, and the state that tells observers to show it when the offer runs out.
 */
class OfferExpiryToasterViewModel : ViewModel() {

    enum class OfferExpiryToaster {
        SHOW_TOASTER,
    }

    private val toasterState = MutableLiveData<OfferExpiryToaster>()
    val offerExpiryToasterState: LiveData<OfferExpiryToaster> = toasterState

    /** The toaster spec from the server; null until fetched, or when the server sends none. */
    var binderResponseSpec: FRSExpireToasterSpec? = null
        private set

    private var fetchJob: Job? = null

    /** An offer can be tracked while its timer has not run out. */
    fun statsCanBeTracked(offerTimer: WishTimerTextViewSpec): Boolean =
        offerTimer.destTime.time > System.currentTimeMillis()

    /** Fetches the toaster spec once, so it is ready when the offer expires. */
    fun startOfferExpiryToasterAnalytics() {
        if (binderResponseSpec != null || fetchJob?.isActive == true) return
        fetchJob = viewModelScope.launch {
            val source = EntryPoints.get(AppContextHolder.getContext(), ExpiryToasterSource.OfferExpiryToasterProvider::class.java)
                .getOfferExpiryToaster()
            binderResponseSpec = source.fetchExpireToasterSpec().data
        }
    }

    fun setOfferAsExpired(state: OfferExpiryToaster) {
        toasterState.value = state
    }
}
