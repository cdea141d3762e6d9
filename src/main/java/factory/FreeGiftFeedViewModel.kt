/*
 * Exposes FeedController by delegating every call to the injected delegate, which is given
 * viewModelScope in init, before any caller can use the controller.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import feed.state2.FeedController
import feed.state2.FeedViewModelDelegate

class FreeGiftFeedViewModel(
    private val delegate: FeedViewModelDelegate<FreeGiftFeedViewState>
) : ViewModel(), FeedController<FreeGiftFeedViewState> by delegate {

    init {
        delegate.setViewModelScope(viewModelScope)
    }
}
