/*
 * Loads module data for a list of related product ids, publishes loading, error or data states
 * through a single-event live data, and builds feed tile logs for each product shown. Several maps
 * and sets keyed by product id carry state between calls: log info and registration order feed
 * buildLogData, per-product counters number click logs, and separate sets track impressions,
 * loaded pages and ad badges. setExtraParams must have run for a product before any of its logs
 * can be built, and registerPId gives the product its index. clearState cancels the fetch and
 * empties all per-product state, but feedData and feedSource are left as they are.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.related.garrofen

import app.rennerel.BaseAddToCartViewModel
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.pdp.state.GarrofenLiveDataEventState
import app.cart.modal.FeedSource
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction
import com.dorrenia.wish.api.model.WishProductVideoInfo
import com.dorrenia.wish.api_models.pdp.refresh.GarrofenPdpModuleResponseItems
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import app.elvelin.clickLog
import feed2.FeedData
import feed2.FeedTileLogger
import feed2.FeedTileLoggerData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.livedata2.SingleEventLiveData
import app.product.network.PdpRepository
import elvolor.ProductDetailsLogger
import app.pdp.selection.ProductDetailsSelectedVariationState
import app.pdp.selection.ProductPageAction
import app.pdp.selection.SelectedVariationReducer
import api.wishclip.VariationSelectorApi

class ProductDetailsGarrofenViewModel(
    private val pdpRepository: PdpRepository,
    private val productVariationApi: VariationSelectorApi,
    private val selectedVariationStateReducer: SelectedVariationReducer,
) : BaseAddToCartViewModel() {
    private var garrofenJob: Job? = null
    /**
     * Sent as the hero product in every log and skipped by isLoadedAndNotCurrent; clearState
     * resets it.
     */
    var currentPId: String = ""
    /**
     * markLoaded can add the same id more than once; only contains is ever asked of it.
     */
    private var loadedPIds = mutableListOf<String>()
    var lastPId: String? = null
    var feedData = FeedData(FeedTileLogger.FeedType.UNSPECIFIED.toString(), null)
    var feedSource: FeedSource? = null
    /**
     * Log parameters per product id, written by setExtraParams; without an entry every log builder
     * returns null.
     */
    private var logInfoByPId = linkedMapOf<String, Map<String, String>>()
    /**
     * Registration order without duplicates; a product's position here becomes its log index. For
     * example, registering A, B and then A again gives [A, B], so B gets index 1.
     */
    private var pIdOrder = mutableListOf<String>()
    /**
     * Interaction counter per product, reset to 0 by registerPId and advanced by nextIndex.
     */
    private var indexCounts = linkedMapOf<String, Int>()
    /**
     * Products whose impression has already been handled, so each one is logged at most once until
     * clearState.
     */
    private val loggedPIds = mutableSetOf<String>()
    private val adBadgePIds = mutableSetOf<String>()
    private val pdpState = SingleEventLiveData<GarrofenLiveDataEventState>()

    // Only the first image module is considered; it is returned when it carries a video.
    fun findProductImageModule(item: GarrofenPdpModuleResponseItems): PdpModuleSpec.ProductImageModuleSpec? {
        return (item.modules.find { it is PdpModuleSpec.ProductImageModuleSpec } as? PdpModuleSpec.ProductImageModuleSpec)
            ?.takeIf { it.videoInfo != null }
    }

    fun cancelGarrofenJob() {
        garrofenJob?.cancel()
    }

    fun getVideoUrl(item: GarrofenPdpModuleResponseItems): String? {
        return findProductImageModule(item)?.videoInfo?.let {
            WishProductVideoInfo(it).getUrlString(null)
        }
    }

    fun getPdpStateFlow(): SingleEventLiveData<GarrofenLiveDataEventState> {
        return pdpState
    }

    fun fetchGarrofenPdpData(listOfIds: List<String>) = viewModelScope.launch {
        pdpState.value = GarrofenLiveDataEventState(isLoading = true)
        // The fetch runs in its own job so cancelGarrofenJob can stop it. The loading state has
        // already been posted.
        garrofenJob = viewModelScope.launch {
            val response = pdpRepository.fetchGarrofenModules(
                listOfIds
            )
            // A null response posts no new state, so observers keep the loading state.
            response?.let {
                // An error with shouldShowError carries the server message and any other error
                // carries none; a success without data is also reported as an error.
                pdpState.value =
                    if (response.isError) {
                        if (response.shouldShowError()) {
                            GarrofenLiveDataEventState(isError = true, errorMessage = response.msg, isLoading = false)
                        } else {
                            GarrofenLiveDataEventState(isError = true, isLoading = false)
                        }
                    } else {
                        response.data?.let {
                            GarrofenLiveDataEventState(pdpResponse = it, isLoading = false)
                        } ?: run {
                            GarrofenLiveDataEventState(isError = true, isLoading = false)
                        }
                    }
            }
        }
    }

    /**
     * True only for a product that markLoaded has seen and that is not the current hero.
     */
    fun isLoadedAndNotCurrent(pId: String): Boolean {
        return pId != currentPId && loadedPIds.contains(pId)
    }

    fun onLaunchIntent(intent: Intent) {
        viewState.postValue(ProductDetailsOverviewAction.LaunchIntent(intent))
    }

    fun setExtraParams(key: String, value: Map<String, String>) {
        logInfoByPId[key] = value
    }

    fun registerPId(pId: String) {
        // A product keeps its first position, so re-registering does not change its log index.
        if (!pIdOrder.contains(pId)) {
            pIdOrder.add(pId)
        }
        // Each registration restarts the click numbering for this product.
        indexCounts[pId] = 0
    }

    fun nextIndex(pId: String): Int {
        // A missing counter counts as 0. After registerPId("A"), two calls return 1 and then 2.
        val next = (indexCounts[pId] ?: 0) + 1
        indexCounts[pId] = next
        return next
    }

    fun buildImpressionLog(pId: String): FeedTileLoggerData? {
        // Without log info from setExtraParams, no impression is built.
        val logInfo = logInfoByPId[pId] ?: return null
        // An impression carries no interaction index, unlike click logs, and its action is
        // overridden to IMPRESSION.
        val data = buildLogData(pId, logInfo).copy(action = FeedTileLogger.TileAction.IMPRESSION)
        return with(ProductDetailsLogger) {
            data.withGarrofenParams(
                true,
                ProductDetailsLogger.InteractionModule.WHOLE_PAGE,
                garrofenHeroProduct = currentPId,
            )
        }
    }

    fun buildClickLog(pId: String, model: ProductDetailsLogger.InteractionModule): FeedTileLoggerData? {
        val logInfo = logInfoByPId[pId] ?: return null
        val data = buildLogData(pId, logInfo)
        return with(ProductDetailsLogger) {
            data.withGarrofenParams(
                true,
                model,
                garrofenInteractionIndex = nextIndex(pId),
                garrofenHeroProduct = currentPId,
            )
        }
    }

    fun buildCurrentPIdLog(): FeedTileLoggerData? {
        val logInfo = logInfoByPId[currentPId] ?: return null
        val data = buildLogData(currentPId, logInfo)
        return with(ProductDetailsLogger) {
            data.withGarrofenParams(
                true,
                ProductDetailsLogger.InteractionModule.WHOLE_PAGE,
                garrofenInteractionIndex = 0,
                garrofenHeroProduct = currentPId,
            )
        }
    }

    private fun buildLogData(pId: String, logInfo: Map<String, String>): FeedTileLoggerData {
        // An id that was never registered gets index -1.
        val index = pIdOrder.indexOf(pId)
        val feedDataId = logInfo["log_recommendation_data_source"]
        // A data-source id in the log info replaces the feed id for this log only; the shared
        // feedData is not changed.
        val logFeedData = if (feedDataId != null) feedData.copy(feedId = feedDataId) else feedData
        return clickLog(logInfo, index, logFeedData)
    }

    fun logClick(pId: String, model: ProductDetailsLogger.InteractionModule) {
        buildClickLog(pId, model)?.let { FeedTileLogger.getInstance().logFeedTileData(it) }
    }

    fun logImpressionOnce(pId: String) {
        // The id is added before the log is built, so a product that had no log info at that
        // moment is not retried later.
        if (loggedPIds.add(pId)) {
            buildImpressionLog(pId)?.let { FeedTileLogger.getInstance().logFeedTileData(it) }
        }
    }

    fun markLoaded(pId: String) {
        loadedPIds.add(pId)
    }

    // Promoted feed tiles whose pages show the ad badge.
    fun trackFeedItem(pId: String) {
        adBadgePIds.add(pId)
    }

    fun shouldShowAdBadge(pId: String): Boolean = adBadgePIds.contains(pId)

    fun clearState() {
        // Stops a running fetch so its result cannot post into the emptied state.
        cancelGarrofenJob()
        currentPId = ""
        lastPId = null
        loadedPIds.clear()
        logInfoByPId.clear()
        pIdOrder.clear()
        indexCounts.clear()
        loggedPIds.clear()
        adBadgePIds.clear()
    }

    fun reduceState(partialState: ProductPageAction): ProductDetailsSelectedVariationState {
        // Each call reduces from a fresh default state, so earlier actions do not carry over into
        // the result.
        return selectedVariationStateReducer.reduce(ProductDetailsSelectedVariationState(), partialState)
    }

    fun showSelectVariationDialog2(productId: String) {
        viewState.postValue(ProductDetailsOverviewAction.OpenReportIssue)
        viewModelScope.launch {
            try {
                val response = productVariationApi.fetchVariationSelector(productId)
                // The dialog is prepared only when the response is not an error and has data; any
                // other result shows the server message.
                if (!response.isError && response.data != null) {
                    prepareSelectVariationDialog2(productId, response)
                } else {
                    viewState.postValue(ProductDetailsOverviewAction.ErrorDialog(response.msg))
                }
            } catch (e: Exception) {
                // Failures thrown by the request also end in an error dialog, with the exception's
                // message.
                viewState.postValue(ProductDetailsOverviewAction.ErrorDialog(e.message))
            }
        }
    }
}
