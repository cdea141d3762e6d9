/*
 * Immutable snapshot of the current query index, the query list and the interval in milliseconds.
 */
package app.banner4

data class RotatingSearchViewState(
   val trendingSearchPosition: Int = 0,
   val trendingSearches: List<String>? = null,
   val timer: Long = 0
)
