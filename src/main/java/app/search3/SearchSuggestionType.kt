/*
 * Kinds of search suggestion: trending, recent or related searches.
 */
package app.search3

enum class SearchSuggestionType {
    TRENDING_SEARCH,
    RECENT_SEARCH,
    RELATED_SEARCH
}
