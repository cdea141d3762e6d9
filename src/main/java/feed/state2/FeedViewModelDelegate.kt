/*
 * Runs paged feed loading over a FeedDataSource and publishes each state through LiveData. refresh
 * launches a load in the scope given by setViewModelScope, which must be set before any load. Each
 * new load cancels the previous one and then waits for it to end. lastLoadTime and pendingState
 * let resume choose between reusing, continuing and restarting the feed.
 */
package feed.state2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.banner4.HomepageFeedViewState
import app.feed.state.FeedViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FeedViewModelDelegate<STATE : FeedViewState<*>>(
    val dataSource: FeedDataSource<STATE>
) : FeedController<STATE> {
    private lateinit var viewModelScope: CoroutineScope

    fun setViewModelScope(scope: CoroutineScope) {
        viewModelScope = scope
    }

    val liveState = MutableLiveData<STATE>().apply { value = dataSource.initialState }
    override val state: LiveData<STATE> = liveState

    /**
     * Zero until the first load finishes, so the first resume always finds the state expired and
     * restarts.
     */
    private var lastLoadTime = 0L
    /**
     * Set by setPendingState; the next refresh publishes it instead of loading, then clears it.
     */
    private var pendingState: STATE? = null
    var job: Job? = null
        private set

    fun applyExtraParams(extraParams: MutableMap<String?, String?>?) {
        ((liveState.value as? HomepageFeedViewState) as HomepageFeedViewState).extraParams = extraParams
    }
    fun cancelLoad() {
        if (job?.isActive == true) {
            job?.cancel()
        }
    }

    override fun destroy() {
        lastLoadTime = 0L
        job?.cancel()
        liveState.value = dataSource.initialState
    }

    override fun hasItems(): Boolean {
        return checkNotNull(liveState.value).items.isNotEmpty()
    }
    override fun isRefreshing(): Boolean {
        // True when another page can be requested: loading finished, more items exist, no error,
        // and no load is active (a null job counts as idle).
        return checkNotNull(liveState.value).let { state -> state.isLoadingComplete && !state.hasNoMoreItems && !state.isError && job?.let { !it.isActive } != false }
    }

    override fun refresh() {
        val initialState = pendingState
        if (initialState != null) {
            liveState.value = initialState
            pendingState = null
        } else {
            val previous = job
            previous?.cancel()
            job = loadPage(checkNotNull(liveState.value), previous)
        }
    }

    override fun refresh2() {
        job?.cancel()
        liveState.value = dataSource.initialState
        refresh()
    }

    override fun resume() {
        // A state older than 30 minutes or one that never finished loading is reloaded from scratch
        val hasStateExpired = (System.currentTimeMillis() - lastLoadTime) > 30 * 60 * 1000L
        val isRefreshRequired = liveState.value?.isLoadingComplete == true
        if (hasStateExpired || !isRefreshRequired) {
            refresh2()
        } else if (isRefreshing()) {
            refresh()
        }
    }

    private fun loadPage(state: STATE, previous: Job? = null) = viewModelScope.launch {
        // The cancelled load ends first: its cancellation cancels the data source's request in
        // flight, which must not be this load's.
        previous?.join()
        liveState.value = dataSource.loadPage(state)
        lastLoadTime = System.currentTimeMillis()

        val value = liveState.value
        // A page that completes with no items but more to come would leave the list empty, so the
        // next page is requested at once.
        if (value != null && value.items.isEmpty() && value.isLoadingComplete && !value.hasNoMoreItems && !value.isError) {
            refresh()
        }
    }
    fun setPendingState(initialState: STATE) {
        job?.cancel()
        // Stamping the time keeps resume from treating the pending state as expired.
        lastLoadTime = System.currentTimeMillis()
        pendingState = initialState
    }
}
