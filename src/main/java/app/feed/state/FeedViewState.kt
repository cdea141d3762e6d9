/*
 * Common feed state shape: the items, an error flag and completion flags; the is/has getters just
 * return the flags.
 */
package app.feed.state

interface FeedViewState<T> {
    val items: List<T>

    val isError: Boolean

    val loadingComplete: Boolean

    val noMoreItems: Boolean

    val isLoadingComplete: Boolean
        get() = loadingComplete

    val hasNoMoreItems: Boolean
        get() = noMoreItems
}
