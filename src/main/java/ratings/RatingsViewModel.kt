/*
 * Shared paging and voting logic for rating screens. User calls and service responses become
 * RatingsAction values on PublishSubjects, which are merged and folded by RatingsReducer into a
 * RatingsViewState published through state. Subclasses supply fetchRatings and must call
 * initialize once; events sent before that are lost, because PublishSubjects keep nothing for
 * later subscribers. Paging reads the last published state to choose the offset and filters and to
 * decide whether a load may start. Seen counts are debounced and drive impression tracking, while
 * votes go straight to services without touching state.
 */
package ratings

import app.analytics4.RatingTracking
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrenia.wish.activity.productdetails.RatingFilter
import com.dorrenia.wish.api.model.serviceresponse.GetRatingsServiceResponseModel
import com.dorrenia.wish.api.service.standalone.FollowRequestService
import com.dorrenia.wish.api.service.standalone.RatingDownvoteService
import com.dorrenia.wish.api.service.standalone.RatingRemoveDownvoteService
import com.dorrenia.wish.api.service.standalone.UpvoteRatingService
import com.dorrenia.wish.api_models.common.Result
import logging.CrashLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.api.request.ServiceRegistry
import java.util.concurrent.TimeUnit
import kotlin.math.min

abstract class RatingsViewModel(
    private val crashLogger: CrashLogger
) : ViewModel() {
    /**
     * Holds the single state subscription so onCleared can dispose it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Written only by the state stream; paging and impression code read its value as the current
     * state, and it stays null until the first emission arrives on the main thread.
     */
    private val stateLiveData = MutableLiveData<RatingsViewState>()

    val state: LiveData<RatingsViewState> get() = stateLiveData

    private val reducer = RatingsReducer(crashLogger)

    /**
     * Shared with subclasses for their fetch services; onCleared cancels everything requested
     * through it.
     */
    protected val serviceProvider = ServiceRegistry()

    var productId: String? = null
        private set
    var requestId: String? = null
        private set

    /**
     * Set by initialize before the streams subscribe, so impression tracking always finds it
     * assigned.
     */
    lateinit var reviewType: String
    /**
     * Changed only by loadFirstPageWithFilter; subclasses read it when building a fetch.
     */
    var applyLocaleFilter: Boolean? = false
        private set

    private val actionSubject: PublishSubject<RatingsAction> = PublishSubject.create()
    private val resultSubject: PublishSubject<Result<GetRatingsServiceResponseModel>> = PublishSubject.create()
    private val filterSubject: PublishSubject<RatingFilter> = PublishSubject.create()
    private val localeFilterSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val seenAmountSubject: PublishSubject<Int> = PublishSubject.create()

    private fun subscribeStreams() {
        val resultActions = resultSubject.map(this::toResultAction)
        val filterActions = filterSubject.map(this::toFilterAction)
        val localeFilterActions = localeFilterSubject.map(this::toLocaleAction)
        // wait for the visible range to settle before logging impressions
        val seenAmountActions = seenAmountSubject
            .debounce(250, TimeUnit.MILLISECONDS, Schedulers.io())
            .observeOn(Schedulers.io())
            .map(this::onSeenAmountChanged)

        // Merging serializes all sources, so the reducer sees actions one at a time in arrival
        // order.
        val actions = Observable.merge(
            listOf(actionSubject, resultActions, filterActions, localeFilterActions, seenAmountActions)
        )

        // scan emits the default RatingsViewState first, then one state per action. Switching to
        // the main thread is needed because LiveData.setValue must run there.
        val state = actions
            .scan(RatingsViewState(), this::reduce)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(crashLogger::recordException)
            // an error ends the stream in an unrecoverable error state
            .onErrorReturnItem(RatingsViewState(hasUnrecoverableError = true))

        disposables.add(state.subscribe(stateLiveData::setValue))
    }

    private fun toResultAction(result: Result<GetRatingsServiceResponseModel>): RatingsAction {
        return RatingsAction.ResultAction(result)
    }

    private fun toFilterAction(filter: RatingFilter): RatingsAction {
        return RatingsAction.FilterAction(filter)
    }

    private fun toLocaleAction(stacked: Boolean): RatingsAction {
        return RatingsAction.LocaleFilterAction(stacked)
    }

    /**
     * Runs on an io thread after the debounce. It walks from the last recorded seen count up to
     * min(newSeenAmount, ratings.size) and tracks each rating with a 1-based position. Example: 3
     * already seen, 6 requested and 10 loaded tracks indices 3, 4 and 5 as positions 4, 5 and 6.
     * The returned action lets the reducer store the new amount even when nothing was tracked.
     */
    private fun onSeenAmountChanged(newSeenAmount: Int): RatingsAction {
        // log impressions from factual index
        val currentState = stateLiveData.value
        var currentlySeenAmount = currentState?.reviewSeenAmount ?: 0
        currentState?.ratings?.let { ratings ->
            while (currentlySeenAmount < min(newSeenAmount, ratings.size)) {
                ratings[currentlySeenAmount].let {
                    // Incremented before tracking so the reported position is 1-based.
                    currentlySeenAmount++
                    RatingTracking.trackReviewImpression(it, currentlySeenAmount, reviewType)
                }
            }
        }
        return RatingsAction.SeenAmountAction(newSeenAmount)
    }

    private fun reduce(originalState: RatingsViewState, partialState: RatingsAction): RatingsViewState {
        return reducer.reduce(originalState, partialState)
    }

    private fun requestNextPage() {
        val currentState = stateLiveData.value
        // With no state yet, the request starts at offset 0 with commentless state 1.
        val nextOffset = currentState?.nextPageOffset ?: 0
        val commentlessRatingsState = currentState?.commentlessRatingsState ?: 1
        val selectedFilter = currentState?.selectedFilter
        val lastSelectedFilter = currentState?.lastSelectedFilter
        val helpfulRatingOffsets = currentState?.helpfulRatingOffsets

        requestPage(nextOffset, commentlessRatingsState, selectedFilter, lastSelectedFilter, helpfulRatingOffsets)
    }

    private fun requestPage(
        offset: Int,
        commentlessRatingsState: Int,
        selectedFilter: RatingFilter?,
        lastSelectedFilter: RatingFilter?,
        helpfulRatingOffsets: String?
    ) {
        // No selected filter sends a null type with rating 0. A filter with no previous one sends
        // its own type and rating. With both present, the type and rating are split between the
        // two filters according to selectedFilter.isSelected.
        when {
            selectedFilter == null -> requestRatings(offset, commentlessRatingsState, null, 0, helpfulRatingOffsets)
            lastSelectedFilter == null -> {
                requestRatings(
                    offset,
                    commentlessRatingsState,
                    selectedFilter.mFilterType,
                    selectedFilter.mRatingValue,
                    helpfulRatingOffsets
                )
            }
            else -> {
                var ratingValue: Int
                var filterType: String?

                if (selectedFilter.isSelected) {
                    filterType = lastSelectedFilter.mFilterType
                    ratingValue = selectedFilter.mRatingValue
                } else {
                    filterType = selectedFilter.mFilterType
                    ratingValue = lastSelectedFilter.mRatingValue
                }
                requestRatings(offset, commentlessRatingsState, filterType, ratingValue, helpfulRatingOffsets)
            }
        }
    }

    private fun requestRatings(
        offset: Int,
        commentlessRatingsState: Int,
        filterType: String?,
        filterRating: Int,
        helpfulRatingOffsets: String?
    ) {
        // Emitted on the calling thread before the fetch starts, so it reaches the reducer ahead
        // of the ResultAction that the fetch's callback produces.
        actionSubject.onNext(RatingsAction.LoadPageAction)
        // The callback feeds resultSubject, which turns each response into a ResultAction.
        fetchRatings(
            offset,
            MAX_ITEM_COUNT,
            commentlessRatingsState,
            filterType,
            filterRating,
            helpfulRatingOffsets,
            resultSubject::onNext
        )
    }

    /**
     * A missing state or pageState counts as LOADING. A page may load only when the state is
     * neither loading nor errored and noMoreItems is not true.
     */
    private fun canLoadNextPage(): Boolean {
        val isCurrentlyPaging = stateLiveData.value?.pageState ?: LoadState.LOADING
        val isErrored = isCurrentlyPaging == LoadState.ERRORED
        val isLoading = isCurrentlyPaging == LoadState.LOADING
        val noMoreItems = stateLiveData.value?.noMoreItems ?: false
        return !(isErrored || isLoading || noMoreItems)
    }

    protected abstract fun fetchRatings(
        offset: Int,
        count: Int,
        commentlessRatingsState: Int,
        filterType: String?,
        filterRating: Int,
        helpfulRatingOffsets: String?,
        callback: (Result<GetRatingsServiceResponseModel>) -> Unit
    )

    /**
     * Fields are assigned before subscribeStreams, so the streams and subclass fetches see them
     * set.
     */
    protected fun initialize(productId: String?, requestId: String?, reviewType: String) {
        this.productId = productId
        this.requestId = requestId
        this.reviewType = reviewType
        subscribeStreams()
    }

    /**
     * Fire-and-forget: both callbacks are null and the view state is not updated.
     */
    fun downvoteRating(ratingId: String) {
        crashLogger.logMessage("Intend to downvote product rating: $ratingId")
        val service = serviceProvider.get(RatingDownvoteService::class.java)
        service.downvoteRating(ratingId, null, null)
    }

    /**
     * Silently does nothing while a load is running, after an error, or once all items are loaded.
     */
    fun loadNextPage() {
        crashLogger.logMessage("Intend to load next page")
        if (canLoadNextPage()) {
            requestNextPage()
        }
    }

    /**
     * Forwards a count only when the visible end, clipped to the list size, passes the amount
     * already seen. Example: 10 ratings, 8 seen, start 7 and amount 5 give newTotal 12 and a
     * clipped end of 10; since 10 is greater than 8, 12 is sent and only indices 8 and 9 get
     * tracked.
     */
    fun logVisibleRatings(startIndex: Int, amount: Int) {
        crashLogger.logMessage("Intend to log visible ratings")
        // only log impressions when newly viewing items
        val ratings = stateLiveData.value?.ratings
        val currentVisibleAmount = stateLiveData.value?.reviewSeenAmount ?: 0
        val newTotal = startIndex + amount
        val ratingsSize = ratings?.size ?: 0

        val safeEndIndex = min(newTotal, ratingsSize)
        val hasListItems = ratings != null && ratings.isNotEmpty()

        if (hasListItems && (safeEndIndex > currentVisibleAmount)) {
            seenAmountSubject.onNext(newTotal)
        }
    }

    /**
     * Only emits ReloadAction; any fetch that follows depends on the caller and the reducer.
     */
    fun reload() {
        crashLogger.logMessage("Intend to reload")
        actionSubject.onNext(RatingsAction.ReloadAction)
    }

    fun removeDownvote(ratingId: String) {
        crashLogger.logMessage("Intend to remove product rating downvote: $ratingId")
        val service = serviceProvider.get(RatingRemoveDownvoteService::class.java)
        service.removeDownvote(ratingId, null, null)
    }

    fun removeUpvote(ratingId: String) {
        crashLogger.logMessage("Intend to remove product rating upvote: $ratingId")
        val service = serviceProvider.get(FollowRequestService::class.java)
        service.removeUpvote(ratingId, null, null)
    }

    fun updateFilter(selectedFilter: RatingFilter) {
        crashLogger.logMessage("Intend to update filter: ${selectedFilter.name}")
        filterSubject.onNext(selectedFilter)
    }

    /**
     * Stores the locale flag first so the subclass fetch reads the new value. It then emits the
     * filter and locale actions and requests offset 0 with commentless state 1 and no helpful
     * offsets. lastSelectedFilter is read from the published state, which may not yet reflect the
     * filter just emitted, because reduction runs asynchronously.
     */
    fun loadFirstPageWithFilter(selectedFilter: RatingFilter, applyLocaleFilter: Boolean) {
        crashLogger.logMessage("Intend to load first page with filter: ${selectedFilter.name} and apply locale filter is set to be: ${this.applyLocaleFilter}")
        this.applyLocaleFilter = applyLocaleFilter
        updateFilter(selectedFilter)
        localeFilterSubject.onNext(applyLocaleFilter)
        val currentState = stateLiveData.value
        val lastSelectedFilter = currentState?.lastSelectedFilter
        requestPage(0, 1, selectedFilter, lastSelectedFilter, null)
    }

    fun upvoteRating(ratingId: String) {
        crashLogger.logMessage("Intend to upvote product rating: $ratingId")
        val service = serviceProvider.get(UpvoteRatingService::class.java)
        service.upvoteRating(ratingId, null, null)
    }

    /**
     * Disposes the state subscription and cancels outstanding service requests.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        serviceProvider.cancelAll()
    }

    companion object {
        /**
         * Page size passed to every fetch.
         */
        private const val MAX_ITEM_COUNT = 20
    }
}
