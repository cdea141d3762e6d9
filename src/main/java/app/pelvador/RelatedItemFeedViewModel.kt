/*
 * Exposes the feed controller by delegation and hands the delegate viewModelScope at construction,
 * before any delegated call can run.
 */
package app.pelvador

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import feed.state2.FeedController
import feed.state2.FeedViewModelDelegate

class RelatedItemFeedViewModel(
        private val delegate: FeedViewModelDelegate<RelatedItemFeedViewState>
) : ViewModel(), FeedController<RelatedItemFeedViewState> by delegate {
    init {
        delegate.setViewModelScope(viewModelScope)
    }
}
