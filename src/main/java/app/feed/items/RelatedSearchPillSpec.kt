/*
 * Holds a related-search pill's optional title and its result strings, defaulting to none.
 */
package app.feed.items

data class RelatedSearchPillSpec(
    val titleText: String?,
    val relatedResults: List<String> = emptyList()
)
