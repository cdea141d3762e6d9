/*
 * Drives the search results screen, forwarding FeedController to a delegate that owns the feed
 * state, and resets that state and refreshes whenever filters, tag selections or an image search
 * change. It also places a related recommendation module next to a tapped item.
 * loadRelatedRecommendationInBackground fetches the module and parses it into pendingItem, and
 * attachLoadErrorHandler must be called afterwards so that the job's completion inserts it through
 * insertItem. failedIds stops the same id from being loaded twice, and position, pendingIndex and
 * relatedItemId carry state between these steps.
 */
package feed.state2

import analytics.ExperimentLogger
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attrs.AppContextHolder
import app.rennerel.GarrofenPdpInfo
import app.rennerel.GarrofenPdpSource
import app.rennerel.Callback
import dagger.hilt.EntryPoints
import app.di.providers.SearchRecommendationRepository
import app.feed.items.FeedItem
import app.feed.items.UniversalFeedItemParser
import app.feed.state.SearchFeedViewState
import app.fonts.ScreenUtils
import app.ui.extensions.gridSpanCount
import com.dorrenia.wish.api.model.WishFilter
import config.ExperimentDataCenter
import crashreporting.CrashReporter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchUniversalFeedViewModel(
    private val delegate: FeedViewModelDelegate<SearchFeedViewState>,
) : ViewModel(),
    FeedController<SearchFeedViewState> by delegate,
    GarrofenPdpSource {

    private var query: String? = null
    private var filters: List<WishFilter> = emptyList()
    private var filterSelections: Map<String, List<String>> = mutableMapOf()
    private val relatedRecommendationService =
        EntryPoints.get(
            AppContextHolder.context,
            SearchRecommendationRepository.SearchRecommendationRepositoryProvider::class.java
        ).createRepository()
    /**
     * Only one recommendation load runs at a time, because a new request cancels the previous job.
     */
    private var loadJob: Job? = null
    /**
     * Index of the item the module is anchored to, or -1 until a load starts.
     */
    private var position: Int = -1
    private var pendingItem: FeedItem? = null
    /**
     * Index of the last inserted promo grid item, or -1 when none is shown.
     */
    private var pendingIndex: Int = -1
    private var relatedItemId: String = ""
    /**
     * Ids whose module has already been inserted, checked before loading or attaching.
     */
    private val failedIds = mutableSetOf<String>()
    private var searchImage: Bitmap? = null

    init {
        // Gives the delegate this ViewModel's scope, so any work it launches there ends when the
        // ViewModel is cleared.
        delegate.setViewModelScope(viewModelScope)
    }

    override val pdpInfo: GarrofenPdpInfo
        get() = GarrofenPdpInfo(
            query,
            null,
            emptyList(),
            delegate.state.value?.items ?: emptyList()
        )

    override val callback: Callback
        get() = Callback { refresh() }

    private fun cancelLoad() {
        loadJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
    }

    /**
     * Reads the bucket name from the last response's extra info, using an empty string when it is
     * absent. Logs the experiment exposure on every call and reports whether that bucket is
     * active.
     */
    private fun trackBackNavigation(): Boolean =
        delegate.state.value?.searchExtraInfo?.onBackModuleBucket.orEmpty().let { bucket ->
            ExperimentLogger.log("onback_search_modules_android")
            ExperimentDataCenter.instance.isBucketActive(bucket)
        }

    fun removePendingItem() {
        if (pendingIndex > 0) {
            val updatedItems = delegate.state.value?.items?.toMutableList()
            // Removes the item only while the index is still inside the current list, then
            // republishes the state without it.
            if (updatedItems != null && updatedItems.size > pendingIndex) {
                updatedItems.removeAt(pendingIndex)
                pendingIndex = -1
                delegate.liveState.value = delegate.state.value?.copy(items = updatedItems)
            }
        }
    }

    // When the load job completes, the pending module is inserted into the feed
    // and its id is remembered so it is not loaded again.
    fun attachLoadErrorHandler() {
        if (failedIds.contains(relatedItemId)) {
            return
        }
        // Attaches to whatever job loadJob holds at this moment, so call it after
        // loadRelatedRecommendationInBackground; on a job that has already finished, the handler
        // runs at once.
        loadJob?.invokeOnCompletion { throwable ->
            onLoadError(throwable)
        }
    }

    private fun onLoadError(error: Throwable?) {
        // The item is inserted whether the job finished normally or was cancelled, provided a
        // module was parsed.
        pendingItem?.also {
            insertItem(it)
            failedIds.add(relatedItemId)
        }
        pendingItem = null
    }

    private fun insertItem(feedItem: FeedItem) {
        val mutableItems = delegate.state.value?.items?.toMutableList() ?: mutableListOf()
        when (feedItem) {
            // PromoGridItem goes to the start of the next grid row, replacing a previously inserted one.
            // Other items are inserted right after the current position.
            is FeedItem.PromoGridItem -> {
                // Removing the earlier promo moves later items up by one, so position is
                // decremented when it came after that promo.
                if (pendingIndex != -1 && pendingIndex < mutableItems.size) {
                    mutableItems.removeAt(pendingIndex)
                    if (position > pendingIndex) {
                        position--
                    }
                }
                // Rounds position up to the start of the next row, capped at the list size; with a
                // span of 2, position 5 gives 5 + (2 - 1) = 6 and position 4 gives 4 + 2 = 6.
                pendingIndex =
                    position.plus(gridSpanCount.minus(position % gridSpanCount))
                        .coerceAtMost(mutableItems.size)
                mutableItems.add(pendingIndex, feedItem)
            }
            else -> {
                // Places the item right after position, or at the end if position lies beyond the
                // list.
                val maxIndex = position.plus(1).coerceAtMost(mutableItems.size)
                mutableItems.add(maxIndex, feedItem)
            }
        }
        delegate.liveState.value = delegate.state.value?.copy(items = mutableItems)
    }

    /**
     * Horizontal pixel center of position's column; with a span of 2 and columnWidth 540, position
     * 3 gives 1 * 540 + 270 = 810.
     */
    val columnCenter: Int
        get() = position.rem(gridSpanCount).times(columnWidth).plus(columnWidth.div(2))

    fun loadRelatedRecommendationInBackground(id: String, posi: Int) {
        // Returns early if this id's module was already inserted, or if the back-navigation bucket
        // is off.
        if (failedIds.contains(id)) {
            return
        }
        if (!trackBackNavigation()) {
            return
        }
        cancelLoad()
        relatedItemId = id
        this.position = posi
        // The module is only parsed into pendingItem here; it appears in the feed when the
        // completion handler from attachLoadErrorHandler runs.
        loadJob = viewModelScope.launch {
            val response = relatedRecommendationService.getPelvaDorModule(relatedItemId)
            if (!response.isError) {
                response.data?.also {
                    // Parse failures are reported and leave pendingItem unchanged.
                    try {
                        delegate.cancelLoad()
                        pendingItem = UniversalFeedItemParser.parseFeedItem(it)
                    } catch (e: Exception) {
                        CrashReporter.recordException(e)
                    }
                }
            }
        }
    }

    fun setQuery(query: String?) {
        this.query = query
    }

    fun setFilterSelections(value: Map<String, List<String>>) {
        this.filterSelections = value
        // Starts from a fresh state that drops loaded items and paging, keeps the current filters
        // and the new tag selections, then reloads.
        delegate.liveState.value = SearchFeedViewState(
            filters = filters,
            extraTagFilters = value
        )
        refresh()
    }

    fun setFilters(newFilters: List<WishFilter>) {
        this.filters = newFilters
        // Keeps the loaded items and only swaps the filters, without reloading.
        delegate.liveState.value =
            delegate.state.value?.copy(filters = newFilters) ?: SearchFeedViewState(filters = newFilters)
    }

    fun applyFilters(newFilters: List<WishFilter>) {
        this.filters = newFilters
        // Works like setFilterSelections, but replaces the filters and keeps the stored
        // selections.
        delegate.liveState.value = SearchFeedViewState(
            filters = newFilters,
            extraTagFilters = filterSelections
        )
        refresh()
    }

    fun applyImageSearch(image: Bitmap, query: String?) {
        searchImage = image
        // Fresh state that carries the image and uses the query as productId, so the data source
        // sends both with the next request; filters and tag selections are not carried over.
        delegate.liveState.value = SearchFeedViewState(
            productId = query,
            imageData = image
        )
        refresh()
    }

    companion object {
        /**
         * Computed once when the companion object is initialized, as the screen width divided by
         * the grid span count at that moment.
         */
        private val columnWidth: Int = ScreenUtils.getScreenWidth(null).div(gridSpanCount)
    }
}
