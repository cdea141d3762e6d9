/*
 * Loads one page of a filtered feed by turning the callback-based CategoryFeedService into a
 * suspending call. loadPage switches to the dispatcher and suspends, and loadFeed picks either the
 * nav page request or the subcategory request. The success handlers merge the new items with the
 * state's existing ones and take nextOffset from the response. The failure handlers return the old
 * state flagged with isError. If the waiting coroutine is cancelled, the service's request is
 * cancelled too.
 */
package app.feed

import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import feed.builder.FeedBuilder
import feed.state2.FeedDataSource
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class FilterSortFeedViewModelDataSource(
    private val columnCount: Int,
    private val feedId: String,
    private val supportedItemTypes: Set<String>,
    private val dispatcher: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO,
    private val isCategoryNavPage: Boolean = false,
    private val page: String? = null,
) : FeedDataSource<FilterSortFeedViewState> {

    /**
     * Shared by every loadPage call of this instance; cancelRequest cancels through this same
     * object.
     */
    private val feedService = CategoryFeedService()

    override val initialState: FilterSortFeedViewState
        get() = FilterSortFeedViewState()

    /**
     * Returns a new state derived from the given one. Request failures come back as a state with
     * isError = true rather than as an exception.
     */
    override suspend fun loadPage(state: FilterSortFeedViewState): FilterSortFeedViewState =
        withContext(context = dispatcher) {
            // The raw continuation is wrapped in SafeCancellableContinuation before any handler
            // can resume it.
            suspendCancellableCoroutine { continuation ->
                loadFeed(
                    currentState = state,
                    continuation = SafeCancellableContinuation(continuation),
                )
            }
        }

    private fun loadFeed(
        currentState: FilterSortFeedViewState,
        continuation: CancellableContinuation<FilterSortFeedViewState>,
    ) {
        // In nav page mode, a null page resumes at once as a failure without sending any request.
        // Otherwise feedId is sent unchanged as the category handle.
        if (isCategoryNavPage) {
            if (page == null) {
                onNavPageFailed(currentState = currentState, continuation = continuation, errorMessage = null)
                return
            }
            page?.let {
                // Asks for 30 items starting at the state's nextOffset, with columnCount passed as
                // columns.
                feedService.fetchCategoryNavPage(
                    page = it,
                    categoryHandle = feedId,
                    filters = currentState.selectedFilters,
                    count = 30,
                    offset = currentState.nextOffset,
                    columns = columnCount,
                    onSuccess = { response ->
                        onNavPageLoaded(
                            currentState = currentState,
                            continuation = continuation,
                            response = response,
                        )
                    },
                    onFailure = { errorMessage ->
                        onNavPageFailed(
                            currentState = currentState,
                            continuation = continuation,
                            errorMessage = errorMessage,
                        )
                    },
                )
            }
        } else {
            // Subcategory mode sends no category id. For example, feedId "home_tops" gives the
            // handle "tops". An id with no underscore is used whole, because lastIndexOf returns
            // -1 and substring starts at 0.
            feedService.fetchSubcategoryFeed(
                categoryId = null,
                // The category handle is the part of the feed id after the last underscore
                categoryHandle = feedId.substring(feedId.lastIndexOf('_') + 1),
                filters = currentState.selectedFilters,
                count = 30,
                offset = currentState.nextOffset,
                onSuccess = { response ->
                    onSubcategoryFeedLoaded(
                        currentState = currentState,
                        continuation = continuation,
                        response = response,
                    )
                },
                onFailure = { errorMessage ->
                    onSubcategoryFeedFailed(
                        currentState = currentState,
                        continuation = continuation,
                        errorMessage = errorMessage,
                    )
                },
            )
        }
        // Registered after the request is started. If the coroutine is cancelled, cancelRequest
        // cancels the service's tracked request.
        continuation.invokeOnCancellation { throwable ->
            cancelRequest(throwable = throwable)
        }
    }

    /**
     * Merges this page into the current state. mergeFeedItems combines the existing and new items,
     * given supportedItemTypes. filterGroups is replaced by the server's groups, and nextOffset is
     * taken from the response. For example, a state at offset 0 requests offset 0, and the
     * response's nextOffset becomes the offset of the following loadPage.
     */
    private fun onNavPageLoaded(
        currentState: FilterSortFeedViewState,
        continuation: CancellableContinuation<FilterSortFeedViewState>,
        response: SubcategoryFeedResponse,
    ) {
        val filterGroups = response.filterGroups
        val feedItems = FeedBuilder.mergeFeedItems(
            existingItems = currentState.items,
            newItems = response.items,
            supportedItemTypes = supportedItemTypes,
        )
        // Setting isError to false means a success after an earlier failure clears the error flag,
        // and loadingComplete is set to true.
        continuation.resume(
            value = currentState.copy(
                items = feedItems,
                isError = false,
                noMoreItems = response.noMoreItems,
                loadingComplete = true,
                nextOffset = response.nextOffset,
                filterGroups = filterGroups,
            )
        )
    }

    /**
     * Leaves items and nextOffset as they were, so loading again from the returned state requests
     * the same offset.
     */
    private fun onNavPageFailed(
        currentState: FilterSortFeedViewState,
        continuation: CancellableContinuation<FilterSortFeedViewState>,
        errorMessage: String?,
    ) {
        continuation.resume(value = currentState.copy(isError = true))
    }

    /**
     * Builds the same result as onNavPageLoaded, here for the subcategory endpoint's reply.
     */
    private fun onSubcategoryFeedLoaded(
        currentState: FilterSortFeedViewState,
        continuation: CancellableContinuation<FilterSortFeedViewState>,
        response: SubcategoryFeedResponse,
    ) {
        val filterGroups = response.filterGroups
        val feedItems = FeedBuilder.mergeFeedItems(
            existingItems = currentState.items,
            newItems = response.items,
            supportedItemTypes = supportedItemTypes,
        )
        continuation.resume(
            value = currentState.copy(
                items = feedItems,
                isError = false,
                noMoreItems = response.noMoreItems,
                loadingComplete = true,
                nextOffset = response.nextOffset,
                filterGroups = filterGroups,
            ),
        )
    }

    /**
     * Only isError changes, so the existing items stay visible alongside the error.
     */
    private fun onSubcategoryFeedFailed(
        currentState: FilterSortFeedViewState,
        continuation: CancellableContinuation<FilterSortFeedViewState>,
        errorMessage: String?,
    ) {
        continuation.resume(value = currentState.copy(isError = true))
    }

    /**
     * Reached only from the invokeOnCancellation handler registered in loadFeed.
     */
    private fun cancelRequest(throwable: Throwable?) {
        feedService.cancel()
    }

}
