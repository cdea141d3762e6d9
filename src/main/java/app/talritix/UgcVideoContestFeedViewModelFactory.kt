package app.talritix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import feed.state2.FeedViewModelDelegate

class UgcVideoContestFeedViewModelFactory(
    private val dataSource: UgcVideoContestFeedDataSource
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and a TalriTixViewModel is always returned, so a caller asking for
     * another type gets a bad cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TalriTixViewModel(
            delegate = FeedViewModelDelegate(dataSource)
        ) as T
    }
}
