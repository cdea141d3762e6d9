/*
 * Loads product tiles for the tabs of a tabbed item row that have none yet and publishes the
 * merged result as LiveData. setInitialSpec must seed the state first, because the fetch reads tab
 * specs from the current state and resolves to an empty update when there are none. loadTabData
 * bridges the callback-based TabbedProductsRequest into a suspending call on the injected
 * dispatcher, then hands the resulting TabState to TabStateReducer to build the next state.
 */
package app.carousel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrenia.wish.api.model.TabbedItemRowSpec
import com.dorrenia.wish.api.model.TabbedItemRowTabSpec
import com.dorrenia.wish.api.service.standalone.TabbedProductsRequest
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class TabbedItemRowViewModel(
    private val service: TabbedProductsRequest,
    private val stateReducer: TabStateReducer,
    private val dispatcher: CoroutineDispatcher
) :
    ViewModel() {

    private val viewState: MutableLiveData<TabbedItemRowViewState> = MutableLiveData()
    val viewStateLiveData: LiveData<TabbedItemRowViewState>
        get() = viewState

    /**
     * Set while onTabTilesFetched resumes the continuation, so an overlapping success callback
     * does not resume it a second time.
     */
    private var tabLoadInProgress = AtomicBoolean(false)

    /**
     * Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared.
     */
    fun loadMoreTabsIfNecessary(defaultSelectedTabId: String? = null) = viewModelScope.launch {
        loadTabData(defaultSelectedTabId)
    }

    suspend fun loadTabData(defaultSelectedTabId: String?) {
        // Suspends on dispatcher until a service callback resumes the continuation; reduceState
        // then runs back in the caller's context, which for loadMoreTabsIfNecessary is
        // viewModelScope's main dispatcher, as setValue requires.
        val updatedState = withContext(dispatcher) {
            suspendCancellableCoroutine<TabState> { continuation ->
                fetchTabsWithoutTiles(defaultSelectedTabId, SafeCancellableContinuation(continuation))
            }
        }

        reduceState(updatedState)
    }

    /**
     * Fetches the product tiles for the selected tab and for other tabs that have none yet,
     * at most three tab IDs in total.
     *
     * @param currentSelectedTabId: the tab ID of currently selected tab on the client side.
     * @param continuation: resumed with the fetched tab specs, or with an empty state.
     */
    private fun fetchTabsWithoutTiles(
        currentSelectedTabId: String?,
        continuation: CancellableContinuation<TabState>
    ) {
        val tabIdsToFetch = mutableListOf<String?>()
        val tabbedItemRowLogInfo = viewStateLiveData.value?.logInfo
        val tabSpecs = viewStateLiveData.value?.tabSpecs

        // Passed as the onCancellation handler to resume: if the coroutine is already cancelled
        // when a result arrives, the service request is cancelled instead of the value being
        // delivered.
        fun cancelTabFetch(
            @Suppress("UNUSED_PARAMETER") cause: Throwable) {
            service.cancel()
        }

        fun resumeTabFetch() {
            continuation.resume(TabState.Empty) { cause ->
                cancelTabFetch(cause)
            }
        }

        fun cancelTabFetchOnResume(
            @Suppress("UNUSED_PARAMETER") cause: Throwable) {
            service.cancel()
        }

        // Success path, which resumes with the fetched specs keyed by tab ID.
        fun onTabTilesFetched(tabSpecs: Map<String, TabbedItemRowTabSpec>) {
            if (!tabLoadInProgress.get()) {
                tabLoadInProgress.set(true)
                // resume with state
                continuation.resume(TabState.TabSpecsUpdate(tabSpecs)) { cause ->
                    cancelTabFetchOnResume(cause)
                }
                tabLoadInProgress.set(false)
            }
        }

        // The selected tab is queued first, and only when it has no tiles.
        if (tabSpecs != null) {
            tabSpecs.forEach {
                if (it.tabId == currentSelectedTabId) {
                    if (it.productTiles.isNullOrEmpty()) {
                        tabIdsToFetch.add(currentSelectedTabId)
                    }
                }
            }

            // Other tabs without tiles are then added in list order until three IDs are queued;
            // with tabs a, b, c, d, e where only c has tiles and b is selected, the request is [b,
            // a, d].
            var count = 0
            while (count < tabSpecs.size && tabIdsToFetch.size < 3) {
                val tab = tabSpecs[count]
                if (tab.productTiles.isNullOrEmpty() && tab.tabId != currentSelectedTabId) {
                    tabIdsToFetch.add(tab.tabId)
                }
                count++
            }

            // A request already pending, or nothing to fetch, resolves straight to an empty state,
            // as does the failure callback, so the caller never stays suspended; null IDs, such as
            // a null selected tab ID, are dropped before sending.
            if (tabIdsToFetch.isNotEmpty() && !service.isPending()) {
                service.fetchTabProducts(
                    tabIdsToFetch.filterNotNull(),
                    tabbedItemRowLogInfo,
                    {
                        resumeTabFetch()
                    },
                    { tabSpecList ->
                        onTabTilesFetched(tabSpecList)
                    }
                )
            } else {
                resumeTabFetch()
            }
        } else {
            resumeTabFetch()
        }
    }

    /**
     * With no state set yet, the reducer starts from a default empty state.
     */
    private fun reduceState(partialState: TabState) {
        viewState.setValue(
            stateReducer.reduce(
                currentState = viewStateLiveData.value ?: TabbedItemRowViewState(),
                partialState = partialState
            )
        )
    }

    companion object

    /**
     * Replaces the whole state: a missing impressionId becomes 0, and the tabs keep whatever tiles
     * the spec carries.
     */
    fun setInitialSpec(initialSpec: TabbedItemRowSpec, extraLogInfo: Map<String, String>) {
        viewState.setValue(
            TabbedItemRowViewState(
                title = initialSpec.title,
                subtitle = initialSpec.subtitle,
                tabSpecs = initialSpec.tabs,
                impressionId = initialSpec.impressionId ?: 0,
                logInfo = extraLogInfo
            )
        )
    }
}
