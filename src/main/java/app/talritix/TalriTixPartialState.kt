package app.talritix

import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishRating

/**
 * Results a feed load can produce; the reducer folds each one into a UgcVideoContestFeedViewState.
 */
sealed class TalriTixPartialState {
    class ErrorState(val errorMessage: String?) : TalriTixPartialState()
    class TabInfoState protected constructor() : TalriTixPartialState() {
        var tabInfo: WishFilter? = null
            private set
    }
    class ItemsLoadedState(
        val items: List<WishRating>,
        val nextOffsetId: String,
        val noMoreItems: Boolean,
        val tabInfo: WishFilter
    ) : TalriTixPartialState()
}
