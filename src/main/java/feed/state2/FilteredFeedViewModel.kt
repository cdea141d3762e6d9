/*
 * Binds a FeedViewModelDelegate to this ViewModel's scope and exposes the current filters as a
 * FilterSource. FeedController calls go to the delegate, but refresh2 and resume are overridden so
 * that rebuilt states carry the filters.
 */
package feed.state2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.state.FilteredFeedViewState
import app.ui.extensions.flattenFilters
import com.dorrenia.wish.api.model.WishFilter

open class FilteredFeedViewModel(
    private val delegate: FeedViewModelDelegate<FilteredFeedViewState>,
    filter: WishFilter
) : ViewModel(),
    FeedController<FilteredFeedViewState> by delegate,
    FilterSource<WishFilter> {
    private var currentFilters = filter.flattenFilters { it.isSelectedByDefault }

    override val filters: List<WishFilter>
        get() = currentFilters
    init {
        delegate.setViewModelScope(viewModelScope)
    }

    open fun setFilters(value: List<WishFilter>) {
        currentFilters = value
        // Resets to an empty state holding the new filters, so refresh starts from the first page.
        delegate.liveState.value = FilteredFeedViewState(filters = value)
        refresh()
    }

    override fun refresh2() {
        delegate.job?.cancel()
        delegate.liveState.value = delegate.dataSource.initialState.copy(filters = filters)
        refresh()
    }

    open fun setInitialState(initialState: FilteredFeedViewState) {
        delegate.setPendingState(initialState)
    }

    override fun resume() {
        // A completed state, or one with no filters, uses the delegate's expiry logic; otherwise
        // the filtered state is rebuilt and loaded.
        if (state.value?.isLoadingComplete == true || filters.isEmpty()) {
            delegate.resume()
        } else {
            delegate.liveState.value = delegate.dataSource.initialState.copy(filters = filters)
            refresh()
        }
    }

    fun clearPendingFlag() {
        delegate.liveState.value?.let { state ->
            if (state.hasNoMoreItems) {
                // Clearing noMoreItems lets isRefreshing report true again, so a later resume can
                // request more pages.
                delegate.liveState.value = state.copy(noMoreItems = false)
            }
        }
    }
}
