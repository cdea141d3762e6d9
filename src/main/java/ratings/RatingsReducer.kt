/*
 * Turns each ratings action into a new view state: reduce picks one private helper by the action's
 * type, and each helper either returns the incoming state as it is or a copy of it, so no state is
 * changed in place. Filter, locale and reload actions empty the loaded ratings and reset the
 * paging fields, so the next response starts a fresh list. A result action appends the returned
 * page and recomputes the header counts from the rating summary. The crash logger records the
 * state before and after every reduction.
 */
package ratings

import analytics.EventLogger
import com.dorrenia.wish.activity.productdetails.RatingFilter
import com.dorrenia.wish.api.model.WishRatingSummary
import com.dorrenia.wish.api.model.serviceresponse.GetRatingsServiceResponseModel
import com.dorrenia.wish.api_models.common.Result
import logging.CrashLogger

class RatingsReducer(private val crashLogger: CrashLogger) {

    /**
     * Maps each filter to its count. ALL takes the summary's reviewCount, while RATING_1 to
     * RATING_5 and PHOTO read positions 0 to 5 of reviewSpreads, so spreads of [2, 0, 1, 4, 9, 3]
     * give RATING_5 a count of 9 and PHOTO a count of 3. A null summary or null reviewSpreads
     * yields an empty map, and other filters never get a key.
     */
    private fun countsByFilter(ratingSummary: WishRatingSummary?): Map<RatingFilter, Long> =
        hashMapOf<RatingFilter, Long>().also { map ->
            ratingSummary?.reviewSpreads?.let { rSpreads ->
                RatingFilter.values().forEach { filter ->
                    when (filter) {
                        RatingFilter.ALL -> {
                            // ALL uses the summary's total review count, not a sum of the spread
                            // buckets.
                            map[filter] = ratingSummary.reviewCount
                        }
                        RatingFilter.RATING_1 -> {
                            map[filter] = rSpreads.spreadCountAt(0)
                        }
                        RatingFilter.RATING_2 -> {
                            map[filter] = rSpreads.spreadCountAt(1)
                        }
                        RatingFilter.RATING_3 -> {
                            map[filter] = rSpreads.spreadCountAt(2)
                        }
                        RatingFilter.RATING_4 -> {
                            map[filter] = rSpreads.spreadCountAt(3)
                        }
                        RatingFilter.RATING_5 -> {
                            map[filter] = rSpreads.spreadCountAt(4)
                        }
                        RatingFilter.PHOTO -> {
                            map[filter] = rSpreads.spreadCountAt(5)
                        }
                        else -> {
                            // no count for other filters
                        }
                    }
                }
            }
        }

    /**
     * Reads one bucket as a Long and gives 0 for a null list. get throws when index is past the
     * end, so reviewSpreads must hold at least six entries for the PHOTO lookup.
     */
    private fun List<Int>?.spreadCountAt(index: Int): Long =
        this?.get(index)?.toLong() ?: 0L

    /**
     * Only ALL and PHOTO get a true flag, and only when the summary has reviewSpreads. The star
     * filters get no key at all, whatever the spreads hold.
     */
    private fun filterEnabledByFilter(ratingSummary: WishRatingSummary?): Map<RatingFilter, Boolean> =
        hashMapOf<RatingFilter, Boolean>().also { map ->
            ratingSummary?.reviewSpreads?.let {
                RatingFilter.values().forEach { filter ->
                    when (filter) {
                        RatingFilter.ALL,
                        RatingFilter.PHOTO -> {
                            map[filter] = true
                        }

                        else -> {
                        }
                    }
                }
            }
        }

    /**
     * Choosing a different filter, or any filter while the locale filter is stacked, empties the
     * list and resets paging so the next load starts at offset 0. Choosing the filter that is
     * already selected, with no stacked locale filter, returns the same state object unchanged.
     */
    private fun applyFilter(originalState: RatingsViewState, newFilter: RatingFilter): RatingsViewState =
            if (originalState.stackedLocaleFilter || originalState.selectedFilter != newFilter) {
                // Ratings are emptied rather than filtered locally, and commentlessRatingsState
                // goes back to 1, the same value as the view state default.
                originalState.copy(ratings = listOf(),
                        selectedFilter = newFilter,
                        lastSelectedFilter = if (newFilter != RatingFilter.ALL && originalState.selectedFilter != RatingFilter.ALL && newFilter != RatingFilter.MOST_HELPFUL && originalState.selectedFilter != RatingFilter.MOST_HELPFUL) {
                            // The previous filter is remembered only when neither the old nor the
                            // new filter is ALL or MOST_HELPFUL. If their category() values
                            // differ, the old filter is kept. If they match, the earlier
                            // remembered filter stays.
                            if (originalState.selectedFilter.category() != newFilter.category()) {
                                originalState.selectedFilter
                            } else {
                                originalState.lastSelectedFilter
                            }
                        } else {
                            // Any move to or from ALL or MOST_HELPFUL clears the remembered
                            // filter.
                            null
                        },
                        nextPageOffset = 0,
                        noMoreItems = false,
                        noMorePrimaryItems = false,
                        commentlessRatingsState = 1,
                        helpfulRatingOffsets = null
                        )
            } else {
                originalState
        }

    /**
     * Only pageState changes here; the loaded ratings and nextPageOffset stay, so applyResult
     * appends the next page to them. startLoading is the variant that clears them.
     */
    private fun resetToLoading(originalState: RatingsViewState): RatingsViewState =
        originalState.copy(pageState = LoadState.LOADING)

    /**
     * Resets the list and paging like a filter change but keeps lastSelectedFilter, and it resets
     * even when stacked equals the current value.
     */
    private fun withStackedLocaleFilter(originalState: RatingsViewState, stacked: Boolean): RatingsViewState =
        originalState.copy(
                ratings = listOf(), // don't retain the old ratings.
                selectedFilter = originalState.selectedFilter,
                nextPageOffset = 0,
                noMoreItems = false,
                noMorePrimaryItems = false,
                commentlessRatingsState = 1,
                stackedLocaleFilter = stacked,
                helpfulRatingOffsets = null
        )

    /**
     * On success with data, the new page is appended and later copies of a ratingId are dropped.
     * distinctBy keeps the first occurrence, so a page overlapping the shown list by two ratings
     * adds only its other ratings, and shown ratings keep their positions.
     */
    private fun applyResult(originalState: RatingsViewState, result: Result<GetRatingsServiceResponseModel>?): RatingsViewState =
        if (result?.status == Result.Status.SUCCESS && result.data != null) {
            result.data.let { data ->
                val updatedRatings = originalState.ratings.toMutableList().also {
                    it.addAll(data.ratings)
                }.distinctBy { it.ratingId }.toList()

                // The impression event is sent on every successful result that reports
                // noMoreItems, including repeated ones.
                if (data.noMoreItems) {
                    EventLogger.trackEventType(EventLogger.TrackingEvent.IMPRESSION_NO_REVIEWS_FOR_LOCALE)
                }

                // Header, filters and spacer become visible. A missing summary falls back to 0.0,
                // 0, null or an empty list, and a null noMorePrimaryItems counts as true.
                originalState.copy(
                        ratings = updatedRatings,
                        headerIsVisible = true,
                        filtersAreVisible = true,
                        filterTypeCounts = countsByFilter(data.ratingSummary),
                        showFilterTypeCount = filterEnabledByFilter(data.ratingSummary),
                        ratingValue = data.ratingSummary?.rating ?: 0.0,
                        ratingCount = data.ratingSummary?.ratingCount?.toInt() ?: 0,
                        ratingSpacerVisible = true,
                        pageState = LoadState.SUCCESS,
                        nextPageOffset = data.nextOffset,
                        noMoreItems = data.noMoreItems,
                        noMorePrimaryItems = data.noMorePrimaryItems ?: true,
                        commentlessRatingsState = data.commentlessRatingsState,
                        name = data.ratingSummary?.name,
                        userRatings = data.ratingSummary?.ratingSpreads ?: listOf(),
                        helpfulRatingOffsets = data.helpfulRatingOffsets
                )
            }
        } else if (result?.status == Result.Status.ERROR) {
            // An error empties the list, hides the header and spacer, and resets the offset to 0,
            // so the next load starts from the first page.
            originalState.copy(
                    ratings = listOf(),
                    headerIsVisible = false,
                    // TODO clear all these other flags.
                    ratingSpacerVisible = false,
                    pageState = LoadState.ERRORED,
                    nextPageOffset = 0,
                    helpfulRatingOffsets = null
            )
        } else {
            // A null result, a SUCCESS with null data, or any status other than SUCCESS or ERROR
            // leaves the state as it was.
            originalState
        }

    /**
     * Full reload: clears ratings, offset and helpfulRatingOffsets and sets LOADING. It keeps the
     * selected filter and leaves noMorePrimaryItems unchanged.
     */
    private fun startLoading(originalState: RatingsViewState): RatingsViewState =
            originalState.copy(ratings = listOf(),
                    pageState = LoadState.LOADING,
                    nextPageOffset = 0,
                    noMoreItems = false,
                    commentlessRatingsState = 1,
                    helpfulRatingOffsets = null
                    )

    private fun withReviewSeenAmount(originalState: RatingsViewState, newSeenAmount: Int): RatingsViewState =
            originalState.copy(reviewSeenAmount = newSeenAmount)

    /**
     * Every action goes to exactly one helper. Since RatingsViewState is a data class, the logged
     * strings contain every field, including the whole ratings list.
     */
    internal fun reduce(originalState: RatingsViewState, partialState: RatingsAction): RatingsViewState  {
        crashLogger.logMessage("Original State: $originalState")
        val result = when (partialState) {
            is RatingsAction.LoadPageAction -> resetToLoading(originalState)
            is RatingsAction.ReloadAction -> startLoading(originalState)
            is RatingsAction.FilterAction -> applyFilter(originalState, partialState.newFilterType)
            is RatingsAction.LocaleFilterAction -> withStackedLocaleFilter(originalState, partialState.stacked)
            is RatingsAction.ResultAction -> applyResult(originalState, partialState.result)
            is RatingsAction.SeenAmountAction -> withReviewSeenAmount(originalState, partialState.newSeenAmount)
        }
        crashLogger.logMessage("New State: $result")
        return result
    }
}
