/*
 * Backs a screen that loads a deep-link spec, pages through a list of events and submits referral
 * codes. Lasting state (the spec and the event list with its footer mode) lives in
 * MutableLiveData. One-shot outcomes (errors, result dialogs and learn-more routes) go through
 * SingleEventLiveData. Requests come from one ServiceRegistry, which onCleared cancels. refresh2
 * and applyFeedResponse share pagingState: each response stores the offset for the next fetch and
 * the end-of-feed flag that isRefreshing reads.
 */
package com.dorrenia.wish.activity.bralelio.jalrerio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.request.ServiceRegistry
import app.earnings.JalreRioEventSpec
import app.earnings.JalreRioEvents
import app.earnings.JalreRioSpec
import app.jalrerio.JalreRioEventsRequest
import app.jalrerio.JalreRioRequest
import app.engagement.BraleLioDialogSpec
import app.brivanex.EngagementRewardsLearnMoreSpec
import app.livedata2.SingleEventLiveData
import app.referral.ReferralCodeRequest
import com.dorrenia.wish.activity.browse.RefreshableFeed
import com.dorrenia.wish.ui.loading.LoadingFooterView

class JalreRioViewModel : ViewModel(), RefreshableFeed {
    private val deepLinkSpecs = MutableLiveData<JalreRioSpec>()
    private val eventsState = MutableLiveData<EventsState>()
    private val errorEvents = SingleEventLiveData<ErrorEvent>()
    private val dialogSpecs = SingleEventLiveData<BraleLioDialogSpec>()
    private val routeSpecs = SingleEventLiveData<EngagementRewardsLearnMoreSpec>()

    private val subscriptions = ServiceRegistry()
    private val pagingState = PagingState()

    fun getDeepLinkSpecs(): LiveData<JalreRioSpec> = deepLinkSpecs
    fun getEventsState(): LiveData<EventsState> = eventsState
    fun getErrorEvents(): LiveData<ErrorEvent> = errorEvents
    fun getDialogSpecs(): LiveData<BraleLioDialogSpec> = dialogSpecs
    fun getRouteSpecs(): LiveData<EngagementRewardsLearnMoreSpec> = routeSpecs

    fun loadIfNeeded() {
        // The state stays null until the first events response or error arrives, so this starts
        // only the first page.
        if (eventsState.value == null) {
            refresh2()
        }
    }

    fun loadJalreRio(deepLinkParams: Map<String, String>) {
        val service = subscriptions.getService<JalreRioRequest>(JalreRioRequest::class.java)
        service.fetchJalreRio(
            deepLinkParams,
            { jalreRioSpec ->
                deepLinkSpecs.setValue(jalreRioSpec)
                // The spec is published first, and then checked for an optional learn-more route.
                openDeepLink(jalreRioSpec, deepLinkParams)
            },
            { errorMessage ->
                errorEvents.setValue(ErrorEvent(errorMessage, true))
            }
        )
    }

    override fun refresh2() {
        if (!isRefreshing()) {
            return
        }

        // Each call fetches the page starting at the offset saved from the last response, which is
        // 0 for the first call.
        val service = subscriptions.getService<JalreRioEventsRequest>(JalreRioEventsRequest::class.java)
        service.fetchEvents(
            pagingState.totalCount,
            { response ->
                applyFeedResponse(response)
            },
            { errorMessage ->
                val currentState = eventsState.value
                val events = currentState?.events.orEmpty()
                // On failure, the events already loaded are kept and the footer switches to
                // tap-to-load.
                eventsState.setValue(EventsState(events, LoadingFooterView.VisibilityMode.TAP_TO_LOAD))
            }
        )
    }

    override fun onCleared() {
        super.onCleared()

        subscriptions.cancelAll()
    }

    // True while more events can be loaded and no events request is pending
    override fun isRefreshing(): Boolean {
        // Fetches stay allowed until a response reports noMoreItems, and are blocked while an
        // events request is active or holds a result.
        return !pagingState.hasMore && !subscriptions.getService<JalreRioEventsRequest>(JalreRioEventsRequest::class.java).hasActiveOrResult()
    }

    fun submitCode(code: String) {
        val service = subscriptions.getService<ReferralCodeRequest>(ReferralCodeRequest::class.java)
        service.applyReferralCode(
            code,
            { dialogSpec -> dialogSpecs.setValue(dialogSpec) },
            { message -> errorEvents.setValue(ErrorEvent(message, false)) }
        )
    }

    private fun applyFeedResponse(response: JalreRioEvents) {
        // The response's offset becomes the starting point of the next fetch.
        pagingState.totalCount = response.offset
        pagingState.hasMore = response.noMoreItems

        val currentState = eventsState.value
        val existingEvents = currentState?.events.orEmpty()
        // New events are appended after the existing ones, so the list grows page by page.
        val allEvents = existingEvents + response.cashEvents

        // For example, noMoreItems with an empty list gives NO_MORE_ITEMS, noMoreItems with three
        // events gives HIDDEN, and any other response gives LOADING.
        val footerState = when {
            response.noMoreItems && allEvents.isEmpty() -> LoadingFooterView.VisibilityMode.NO_MORE_ITEMS
            response.noMoreItems -> LoadingFooterView.VisibilityMode.HIDDEN
            else -> LoadingFooterView.VisibilityMode.LOADING
        }
        eventsState.setValue(EventsState(allEvents, footerState))
    }

    private fun openDeepLink(jalreRioSpec: JalreRioSpec, deepLinkParams: Map<String, String>) {
        val inviteSectionSpec = jalreRioSpec.inviteSectionSpec
        if (inviteSectionSpec != null) {
            // The route is posted only when the spec has an invite section with a learn-more spec
            // and the parameter learn_more equals "true", ignoring case, so "TRUE" also matches.
            val learnMoreSpec = inviteSectionSpec.learnMoreSpec ?: return
            val openLearnMore = deepLinkParams["learn_more"] ?: return
            if (openLearnMore.equals("true", ignoreCase = true)) {
                routeSpecs.setValue(learnMoreSpec)
            }
        }
    }

    /**
     * exitAfterClosing is true for failed deep-link loads and false for failed referral codes.
     */
    data class ErrorEvent(val errorMessage: String?, val exitAfterClosing: Boolean)

    data class EventsState(
        val events: List<JalreRioEventSpec>,
        val footerState: LoadingFooterView.VisibilityMode
    )

    // hasMore holds the response's noMoreItems flag
    private class PagingState {
        /**
         * This is the offset sent with the next events request.
         */
        var totalCount: Int = 0
        var hasMore: Boolean = false
    }
}
