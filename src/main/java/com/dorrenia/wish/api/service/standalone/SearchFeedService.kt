package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api_models.common.parser.mapOfListToJson

/**
 * The search feed: what a search feed page is asked with besides its query, offset and count.
 */
class SearchFeedService {

    interface PartialState {
        val feedId: String?
        val extraTagFilters: Map<String, List<String>>?
        val filters: List<WishFilter>?
        val rootImpressionId: String?
    }

    class Params : PartialState {
        private var id: String? = null
        private var tagFilters: Map<String, List<String>>? = null
        private var filterList: List<WishFilter>? = null
        private var rootImpression: String? = null

        override val feedId: String? get() = id
        override val extraTagFilters: Map<String, List<String>>? get() = tagFilters
        override val filters: List<WishFilter>? get() = filterList
        override val rootImpressionId: String? get() = rootImpression

        fun setFeedId(value: String?) = apply { id = value }

        fun setExtraTagFilters(value: Map<String, List<String>>?) = apply { tagFilters = value }

        fun setFilters(value: List<WishFilter>?) = apply { filterList = value }

        /** The impression id of the first page, sent with every later page of the same search. */
        fun setRootImpressionId(value: String?) = apply { rootImpression = value }
    }

    companion object {
        /** Adds the query, the page window and the feed's state; absent values are not sent. */
        @JvmStatic
        fun addFeedParams(request: ApiRequest, query: String, offset: Int, count: Int, feedContext: PartialState) {
            request.addParameters(
                "query" to query,
                "offset" to offset,
                "count" to count,
                "feed_id" to feedContext.feedId,
                "filters[]" to feedContext.filters?.map { it.filterId },
                "extra_tag_filters" to feedContext.extraTagFilters?.takeIf { it.isNotEmpty() }?.mapOfListToJson(),
                "root_impression_id" to feedContext.rootImpressionId,
            )
        }
    }
}
