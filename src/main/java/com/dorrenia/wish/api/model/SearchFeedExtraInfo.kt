package com.dorrenia.wish.api.model

import app.galravan.BraleLioToasterSpec

/**
 * What a search feed page carries besides its items: the filters offered for the query, the
 * banner shown when the filters leave no results, extra queries, toasters shown at a scroll
 * position, and the ids that tie the search's impressions and experiments together.
 */
data class SearchFeedExtraInfo(
    val searchFilter: WishFilter? = null,
    var emptyResultsFilterSpec: EmptyResultsFilterSpec? = null,
    val extraSearchQueries: List<ExtraSearchQueryModel>? = null,
    val braleLioToasterSpec: BraleLioToasterSpec? = null,
    val obraLorToasterSpec: BraleLioToasterSpec? = null,
    val rootImpressionId: String? = null,
    val onBackModuleBucket: String? = null,
    val shouldShowUpdatedFilterPill: Boolean = false,
)
