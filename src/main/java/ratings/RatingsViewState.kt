/*
 * An immutable snapshot of the ratings screen that RatingsReducer replaces through copy; the
 * defaults describe a first load with an empty list, the ALL filter and nothing visible.
 */
package ratings

import com.dorrenia.wish.activity.productdetails.RatingFilter
import com.dorrenia.wish.api.model.WishRating

/**
 * nextPageOffset and helpfulRatingOffsets come from each response and are reset to 0 and null
 * whenever the list is cleared. filterTypeCounts and showFilterTypeCount hold only the keys the
 * reducer fills in. hasUnrecoverableError and filterTypes are never set by RatingsReducer.
 */
data class RatingsViewState(val ratings: List<WishRating> = listOf(),
                            val headerIsVisible: Boolean = false,
                            val filtersAreVisible: Boolean = false,
                            val selectedFilter: RatingFilter = RatingFilter.ALL,
                            val lastSelectedFilter:RatingFilter? = null,
                            val filterTypes:List<RatingFilter> = listOf(),
                            val filterTypeCounts: Map<RatingFilter, Long> = mapOf(),
                            val showFilterTypeCount: Map<RatingFilter, Boolean> = mapOf(),
                            val ratingValue: Double = 0.0,
                            val ratingCount:Int = 0,
                            val ratingSpacerVisible: Boolean = false,
                            val pageState: LoadState = LoadState.LOADING,
                            val nextPageOffset: Int = 0,
                            val noMoreItems: Boolean = false,
                            val noMorePrimaryItems: Boolean = false,
                            val commentlessRatingsState: Int = 1,
                            val name: String? = null,
                            val hasUnrecoverableError: Boolean = false,
                            val userRatings: List<Int> = listOf(),
                            val stackedLocaleFilter: Boolean = false,

                            val reviewSeenAmount: Int = 0,
                            val helpfulRatingOffsets: String? = null
                         )
