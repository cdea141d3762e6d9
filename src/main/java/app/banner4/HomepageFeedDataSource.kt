/*
 * Loads homepage feed pages as view states. When tab 0 has no items yet and the experiment flag
 * and cache manager allow it, the first page comes from the homepage cache. Otherwise the call
 * moves to the dispatcher and suspends until UniversalHomepageApi calls back through a wrapped
 * continuation. A success merges the new items into the state and saves the first page to the
 * cache; a failure resumes with the old state marked as an error. Cancelling the coroutine cancels
 * the service request.
 */
package app.banner4

import app.checkkey.HomePageCacheManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import config.ExperimentDataCenter
import feed.builder.FeedBuilder
import feed.state2.FeedDataSource
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Feed data source that loads homepage feed pages, serving the first page from the homepage cache when enabled.
 */
class HomepageFeedDataSource(
  private val columnCount: Int,
  private val supportedItemTypes: () -> Set<String>,
  private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
  private val service: UniversalHomepageApi = UniversalHomepageApi(),
    private val sectionCode: String? = null,
  private val tabPosition:Int = 0
) : FeedDataSource<HomepageFeedViewState> {
  override val initialState: HomepageFeedViewState get() = HomepageFeedViewState()

  override suspend fun loadPage(currentState: HomepageFeedViewState): HomepageFeedViewState {
    // A cached state is returned only when the tab and state qualify and the cache manager agrees;
    // a null cache result falls through to the network request.
    if (isCacheEligible(currentState) && HomePageCacheManager.shouldUseCache(sectionCode)) {
      HomePageCacheManager.fetchCacheData(currentState, sectionCode, supportedItemTypes)
        ?.let { return it }
    }

    return withContext(dispatcher) {
      suspendCancellableCoroutine { cont ->
        fetchPage(
          currentState = currentState,
          cont = SafeCancellableContinuation(cont),
        )
      }
    }
  }

  /**
   * True only for the tab at position 0 while it has no items, which is its first load.
   */
  private fun isFirstPageEmpty(currentState: HomepageFeedViewState) =
    tabPosition == 0 && currentState.items.isEmpty()

  private fun isCacheEligible(currentState: HomepageFeedViewState) =
    isFirstPageEmpty(currentState) &&
        ExperimentDataCenter.instance.isHomepageCacheEnabled

  private fun fetchPage(
    currentState: HomepageFeedViewState,
    cont: CancellableContinuation<HomepageFeedViewState>,
  ) {
    service.fetchHomepage(
      trueClientOffset = currentState.items.size,
      numColumns = columnCount,
      count = PAGE_SIZE,
      offset = currentState.nextOffset,
      rootImpressionId = currentState.extraInfo?.rootImpressionId,
      sectionCode = sectionCode,
      byPassEventLogging = false,
      extraParams = currentState.extraParams,
      onSuccess = { onPageLoaded(currentState, cont, it) },
      onFailure = { onPageError(cont, currentState, it) },
    )

    // Registered after the request starts, so cancelling the coroutine reaches onCancelled, which
    // cancels the service.
    cont.invokeOnCancellation { onCancelled(it) }
  }

  private fun onPageLoaded(
    currentState: HomepageFeedViewState,
    cont: CancellableContinuation<HomepageFeedViewState>,
    responseData: JSONObject,
  ) {
    val parsedResponse = ApiResponseParser.parseUniversalHomepage(responseData)
    val items =
      FeedBuilder.mergeFeedItems(
        currentState.items,
        parsedResponse.items,
        supportedItemTypes(),
      )
    // firstLoad is true when the request used offset 0. For example, a state with nextOffset 30
    // yields false.
    val newState =
      currentState.copy(
        items = items,
        error = false,
        noMoreItems = parsedResponse.noMoreItems,
        loadingComplete = true,
        nextOffset = parsedResponse.nextOffset,
        extraInfo = parsedResponse.extraInfo,
        firstLoad = currentState.nextOffset == 0,
      )

    // The check uses the state from before this page was merged, so only a first-page response on
    // tab 0 is saved.
    if (isCacheEligible(currentState)) {
      HomePageCacheManager.saveCache(responseData, sectionCode)
    }

    cont.resume(newState)
  }

  private fun onPageError(
    cont: CancellableContinuation<HomepageFeedViewState>,
    currentState: HomepageFeedViewState,
    errorMsg: String?,
  ) {
    // Items and nextOffset are kept from the state passed in; only error is set.
    cont.resume(
      currentState.copy(
        error = true,
      ),
    )
  }

  private fun onCancelled(cause: Throwable?) {
    service.cancel()
  }

  companion object {
    private const val PAGE_SIZE = 30
  }
}
