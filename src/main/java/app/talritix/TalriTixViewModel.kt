package app.talritix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import feed.state2.FeedController
import feed.state2.FeedViewModelDelegate

class TalriTixViewModel(
    private val delegate: FeedViewModelDelegate<UgcVideoContestFeedViewState>
) : ViewModel(), FeedController<UgcVideoContestFeedViewState> by delegate {
    init {
        delegate.setViewModelScope(viewModelScope)
    }

    /**
     * Hands the state to the delegate as pending; TalriTixView calls this before refreshFeed.
     */
    fun initialize(initialState: UgcVideoContestFeedViewState) {
        return delegate.setPendingState(initialState)
    }
}
