package app.talritix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import feed.state2.FeedController
import feed.state2.FeedViewModelDelegate

class TalriTixViewModel(
    private val delegate: FeedViewModelDelegate<TalriTixViewState>
) : ViewModel(), FeedController<TalriTixViewState> by delegate {
    init {
        delegate.setViewModelScope(viewModelScope)
    }

    /**
     * Hands the state to the delegate as pending; TalriTixView calls this before refreshFeed.
     */
    fun initialize(initialState: TalriTixViewState) {
        return delegate.setPendingState(initialState)
    }
}
