/*
 * Exposes a filterable, paged feed by forwarding state, refresh, resume and destroy to the
 * injected FeedViewModelDelegate. Setting filters replaces the delegate's live state with a
 * default state that carries the new selection, then reloads. pdpInfo packages the current items
 * with categoryId for the GarrofenPdpSource interface.
 */
package app.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.rennerel.GarrofenPdpInfo
import app.rennerel.GarrofenPdpSource
import app.rennerel.Callback
import com.dorrenia.wish.api.model.WishFilter
import feed.state2.FeedController
import feed.state2.FeedViewModelDelegate
import feed.state2.FilterSource

class FilterSortFeedViewModel(
    private val delegate: FeedViewModelDelegate<FilterSortFeedViewState>,
) :
    ViewModel(),
    GarrofenPdpSource,
    FilterSource<WishFilter>,
    FeedController<FilterSortFeedViewState>
{
    var categoryId: String? = null

    override var filters: List<WishFilter> = emptyList()
        set(value) {
            // Every assignment, even of an equal list, resets items, flags and nextOffset to their
            // defaults before refresh() runs.
            field = value
            delegate.liveState.value = FilterSortFeedViewState(selectedFilters = value)
            refresh()
        }

    override val state: LiveData<FilterSortFeedViewState>
        get() = delegate.state

    init {
        // Hands the delegate viewModelScope, which is cancelled when this ViewModel is cleared.
        delegate.setViewModelScope(scope = viewModelScope)
    }

    fun restoreState(initialState: FilterSortFeedViewState) {
        delegate.setPendingState(initialState = initialState)
    }

    override fun hasItems(): Boolean = delegate.hasItems()

    override fun refresh2() {
        // Unlike refresh(), this first cancels the delegate's running job, so an older load is
        // stopped before the state is reset.
        delegate.job?.cancel()
        // Clear the items before refreshing
        delegate.liveState.value = FilterSortFeedViewState(selectedFilters = filters)
        refresh()
    }

    override fun refresh() {
        delegate.refresh()
    }

    override fun isRefreshing(): Boolean = delegate.isRefreshing()

    /**
     * Built anew on each read. If the delegate has no state yet, the item list is empty.
     */
    override val pdpInfo: GarrofenPdpInfo
        get() = GarrofenPdpInfo(
            categoryId,
            null,
            emptyList(),
            delegate.state.value?.items ?: emptyList(),
        )

    /**
     * Each read creates a new Callback. Invoking it runs only refresh(), without the job cancel
     * and clearing done by refresh2().
     */
    override val callback: Callback get() = Callback { refresh() }

    override fun destroy() {
        delegate.destroy()
    }

    override fun resume() {
        delegate.resume()
    }

}
