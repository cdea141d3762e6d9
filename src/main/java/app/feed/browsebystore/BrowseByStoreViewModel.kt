/*
 * A ViewModel that fulfils FeedController by forwarding every call and the state LiveData to the
 * injected delegate.
 */
package app.feed.browsebystore

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import feed.state2.FeedController
import feed.state2.FeedViewModelDelegate

class BrowseByStoreViewModel(
    private val delegate: FeedViewModelDelegate<BrowseByStoreFeedState>
) : ViewModel(), FeedController<BrowseByStoreFeedState> {

    init {
        // Gives the delegate viewModelScope before any other call, so its coroutines are cancelled
        // when the ViewModel is cleared.
        delegate.setViewModelScope(viewModelScope)
    }

    override val state: LiveData<BrowseByStoreFeedState>
        get() = delegate.state

    override fun resume() = delegate.resume()

    override fun refresh2() = delegate.refresh2()

    override fun refresh() = delegate.refresh()

    override fun destroy() = delegate.destroy()

    override fun isRefreshing(): Boolean = delegate.isRefreshing()

    override fun hasItems(): Boolean = delegate.hasItems()
}
