/*
 * Exposes a feed controller as an Android ViewModel. Each overridden member forwards to the
 * delegate, which holds the non-filtered feed state.
 */
package feed.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import feed.state2.FeedController
import feed.state2.FeedViewModelDelegate

class FeedStateViewModel(
    private val delegate: FeedViewModelDelegate<NonFilteredFeedViewState>
) : ViewModel(), FeedController<NonFilteredFeedViewState> {
    init {
        // Hands the delegate viewModelScope, so work it launches there is cancelled when this
        // ViewModel is cleared.
        delegate.setViewModelScope(viewModelScope)
    }

    override fun hasItems(): Boolean = delegate.hasItems()
    override fun refresh2() = delegate.refresh2()
    override fun refresh() = delegate.refresh()
    override fun destroy() = delegate.destroy()
    override val state: LiveData<NonFilteredFeedViewState>
        get() = delegate.state
    override fun resume() = delegate.resume()
    override fun isRefreshing(): Boolean = delegate.isRefreshing()
}
