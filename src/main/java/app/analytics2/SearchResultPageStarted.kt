/*
 * Builds the search-results analytics event from the query, an is-filtered flag and up to four
 * optional filter values.
 */
package app.analytics2

import app.version.AppBuildInfo

public class SearchResultPageStarted(
    isFiltered: Boolean,
    query: String,
    filteredCategory: Array<String>?,
    filteredPrice: Array<String>?,
    filteredRating: String?,
    filteredShipping: String?
) : AppBuildInfo() {
    init {
        eventName = "browse_search_result_page_started"
        // Each null filter omits its key, but is_filtered is always present and is passed in
        // rather than derived from the filters. It can therefore read true with no filter keys at
        // all, giving just is_filtered and query.
        properties = mapOf(
            *listOfNotNull(filteredCategory?.let { "filtered_category" to it }).toTypedArray(),
            *listOfNotNull(filteredPrice?.let { "filtered_price" to it }).toTypedArray(),
            *listOfNotNull(filteredRating?.let { "filtered_rating" to it }).toTypedArray(),
            *listOfNotNull(filteredShipping?.let { "filtered_shipping" to it }).toTypedArray(),
            "is_filtered" to isFiltered,
            "query" to query
        )
    }
}
