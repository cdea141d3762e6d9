/*
 * One immutable snapshot of a paged list and its loading status.
 */
package app.follow

data class ProfileListViewState<DATA : Any>(
    val data: List<DATA> = emptyList(),
    val nextOffset: Int = 0,
    val noMoreItems: Boolean = false,
    val isLoading: Boolean = false,
)
