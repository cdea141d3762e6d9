package com.dorrenia.wish.api.model

/**
 * The local-in-home header of the home feed: its filters, the texts of the location and store
 * buttons, the stores-nearby count and the empty-feed message, and what the user has provided.
 */
data class LocalInHomeFeedSpec(
    val filters: List<WishFilter> = emptyList(),
    val tooltipSpec: FilterToolTipSpec? = null,
    val locationProvided: Boolean = false,
    val preferredStoreProvided: Boolean = false,
    val locationText: String? = null,
    val storeText: String? = null,
    val numStoresTextSpec: WishTextViewSpec? = null,
    val emptyFeedText: String? = null,
    val shouldLogInitialImpressions: Boolean = false,
) {
    /**
     * Whether both specs show the same header: every field but the impression flag, which only
     * decides whether the first bind logs impressions.
     */
    fun viewStateEquals(other: LocalInHomeFeedSpec): Boolean =
        this == other.copy(shouldLogInitialImpressions = shouldLogInitialImpressions)
}
