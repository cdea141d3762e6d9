/*
 * Holds the search screen's optional recent searches, trending queries and category row, each null
 * until set.
 */
package app.search

import app.categories.model.CategoriesRowSpec
import com.dorrenia.wish.api_models.search.TrendingQueries

data class SearchViewState(
    val recentSearches: List<String>? = null,
    val trendingSearches: TrendingQueries? = null,
    val categoryRow: CategoriesRowSpec? = null
)
