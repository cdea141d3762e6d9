/*
 * Holds browse screen state in LiveData fields and also serves as the WelreRaStore for valde rix
 * info. Views apply filters, request refreshes and take a one-shot pending feed state. Row fetches
 * go through a ServiceRegistry whose calls are cancelled when the view model is cleared.
 */
package com.dorrenia.wish.activity.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.request.ServiceRegistry
import app.feed.state.FilteredFeedViewState
import welrera.WelreRaStore
import com.dorrenia.wish.activity.blitzbuyv2.model.ClaimSpinResultInfo
import com.dorrenia.wish.activity.blitzbuyv2.model.WishValdeRixInfoV2
import com.dorrenia.wish.api.model.WishValdeRixInfo
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.service.standalone.RowFeedService

class WelreRaViewModel : ViewModel(), WelreRaStore {
    override var valdeRixInfo: WishValdeRixInfo? = null
    override var valdeRixInfoV2: WishValdeRixInfoV2? = null
    private var pendingFeedViewState: FilteredFeedViewState? = null
    private val browseViewStateLiveData = MutableLiveData<BrowseViewState?>()
    private val completionTimeLiveData = MutableLiveData<Long?>()
    private val flagLiveData = MutableLiveData<Boolean?>()
    private val appliedFilterLiveData = MutableLiveData<AppliedFeedFilterInfo>()
    private val refreshLiveData = MutableLiveData<Boolean?>()
    private val serviceRegistry = ServiceRegistry()
    private var selectedFeedId: String? = null

    init {
        // Initial values set: no refresh requested, and a BrowseViewState that starts as
        // loading.
        refreshLiveData.setValue(false)
        browseViewStateLiveData.setValue(BrowseViewState())
    }

    /**
     * Hands out the pending state once and clears it, so a second call returns null until the
     * state is set again.
     */
    fun takeFeedViewState(): FilteredFeedViewState? {
        val result = pendingFeedViewState
        pendingFeedViewState = null

        return result
    }

    fun updateSelectedFeedId(feedId: String?) {
        selectedFeedId = feedId
    }

    override fun setClaimSpinResult(result: ClaimSpinResultInfo?) {
        // no-op
    }

    override fun setCompletionTime(completionTime: Long) {
        completionTimeLiveData.setValue(completionTime)
    }

    fun getAppliedFilters(): LiveData<AppliedFeedFilterInfo> {
        return appliedFilterLiveData
    }

    /**
     * Each call posts a new AppliedFeedFilterInfo to observers; setValue must run on the main
     * thread.
     */
    fun applyFilters(
        tabId: String,
        selectedFilters: List<WishFilter>,
    ) {
        appliedFilterLiveData.setValue(AppliedFeedFilterInfo(tabId, selectedFilters))
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels outstanding service calls so their callbacks don't write LiveData after the
        // owner is gone.
        serviceRegistry.cancelAll()
    }

    fun requestRefresh() {
        refreshLiveData.setValue(true)
    }

    fun fetchRowFeed(
        rowOrdering: Int,
        rowId: Long,
        rowNumber: Int,
    ): LiveData<Boolean?> {
        // Each call gets its own LiveData: true from the row callback, false on failure.
        // rowNumber is sent as the offset.
        val liveData = MutableLiveData<Boolean?>()
        // Results are delivered with setValue, so the callbacks must arrive on the main thread;
        // the row data passed to the success callback is ignored.
        serviceRegistry.getService(
            RowFeedService::class.java,
        ).fetchRow(
            rowOrdering = rowOrdering,
            rowId = rowId,
            offset = rowNumber,
            callback = { _, _, _ -> liveData.setValue(true) },
            onFailure = { liveData.setValue(false) },
        )
        return liveData
    }
}
