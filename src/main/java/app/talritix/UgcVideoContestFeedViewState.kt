package app.talritix

import app.feed.state.FeedViewState
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishRating

/**
 * The defaults describe the feed before the first load: no items, no cursor, not complete, no
 * error.
 */
data class UgcVideoContestFeedViewState(
    override val items: List<WishRating> = emptyList(),
    private val loadingComplete: Boolean = false,
    private val noMoreItems: Boolean = false,
    override val isError: Boolean = false,
    val nextOffset: Int = 0,
    val nextOffsetId: String? = null,
    val errorMessage: String? = null,
    val tabInfo: WishFilter? = null,
) : FeedViewState<WishRating> {

    /**
     * loadingComplete and noMoreItems are private and are exposed only through the FeedViewState
     * members.
     */
    override val isLoadingComplete: Boolean
        get() = loadingComplete

    override fun hasNoMoreItems(): Boolean = noMoreItems
}
