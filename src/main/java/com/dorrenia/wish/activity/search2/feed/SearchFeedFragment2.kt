/*
 * Shows search results as a tabbed pager driven by the state of the activity-scoped
 * SearchFeedViewModel. When the binding is ready, it reads the query, feed data, source and
 * filters from the host SearchFeedActivity, hands them to SearchTabsAdapter, asks the view model
 * to load tabs and observes its state. bindFeedState renders each state in one of three ways: an
 * error view, a hidden tab strip, or filled tabs with one of them selected. Every page change
 * expands the app bar, restyles the action bar's tab strip and logs the selected filter.
 */
package com.dorrenia.wish.activity.search2.feed

import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import analytics.EventLogger
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.activity.feed.search.SearchFeedActivity
import com.dorrenia.wish.activity.tempuser.view.TempUserDialogs
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import app.binding.TabbedPagerBinding3
import feed2.FeedData
import feed2.FeedTileLogger
import app.ui.extensions.indexOfFilter
import app.livedata.filterNonNull
import app.login2.BannerType
import app.api.request.NetworkUtils
import spans.ViewVisibilityHelper
import app.device.LoginPreferences
import search.SearchFeedViewModel
import search.SearchFeedViewState
import search.SearchTabsAdapter
import app.cards2.CardContainer
import app.cards2.StickyToasterSpec
import analytics.amplitude.EventLogger as AmplitudeEventLogger
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible
import app.text2.setVisibleIf

/**
 * Implements TabFilterNavigator by passing filter lookups and opening straight to the tab adapter.
 */
class SearchFeedFragment2<A : BaseActivity> :
    BindingUiFragment<A, TabbedPagerBinding3>(),
    TabFilterNavigator {
    /**
     * Scoped to the host activity through activityViewModels, so its state and loading LiveData
     * are shared with that activity rather than owned by this fragment.
     */
    private val viewModel: SearchFeedViewModel by activityViewModels()

    private val tabAdapter = SearchTabsAdapter()
    private var searchSpec: FeedData? = null
    /**
     * Set in onBindingReady; onStart checks isInitialized because it may run before that.
     */
    private lateinit var query: String
    /**
     * Stays null until onBindingReady builds it, so the error branch uses a safe call and
     * showStickyToast may pass null.
     */
    private var stickyToaster: CardContainer? = null

    private fun showSearchVersionToast() {
        // The toast appears only when this preference is true.
        if (LoginPreferences.getBoolean("displaySearch2")) {
            val v2AppearanceToast = Toast.makeText(context, "Using Search 2", Toast.LENGTH_LONG)
            v2AppearanceToast.show()
        }
    }

    override fun createBinding(): TabbedPagerBinding3 {
        return TabbedPagerBinding3.inflateDefault(layoutInflater)
    }

    override fun onBindingReady(binding: TabbedPagerBinding3) {
        EventLogger.TrackingEvent.IMPRESSION_SEARCH_PAGE.send()

        val v2State = viewModel.state

        // Clearing this owner's observers first keeps bindFeedState from being called twice per
        // emission if onBindingReady runs again.
        v2State.removeObservers(viewLifecycleOwner)
        v2State.observe(viewLifecycleOwner) { bindFeedState(it) }

        // Falls back to an empty string when the host is not a SearchFeedActivity, so query is
        // initialized from here on.
        query = (activity as? SearchFeedActivity)?.query ?: ""
        searchSpec = (activity as? SearchFeedActivity)?.feedData
        AmplitudeEventLogger.logSearchResults(false, query, null)
        viewModel.query = query
        tabAdapter.setQuery(query)
        // Without activity feed data, a SEARCH_RESULTS FeedData is built from the activity's
        // source; if source is also null, searchSpec stays null.
        searchSpec = searchSpec ?: (activity as? SearchFeedActivity)?.source?.let { source ->
            FeedData(FeedTileLogger.FeedType.SEARCH_RESULTS.toString(), source)
        }

        tabAdapter.setFeed(searchSpec)
        tabAdapter.setSource((activity as? SearchFeedActivity)?.searchSource)
        tabAdapter.setSelectedFilterIds((activity as? SearchFeedActivity)?.initialFilterIds)
        getActivity2().actionBarManager?.setSearchInputText(query)
        refreshFeed()
        observeFeedState()

        showSearchVersionToast()

        stickyToaster = CardContainer(binding.stickyToasterContainer)
    }

    override fun openFilter(filterId: String?): Boolean {
        return tabAdapter.openFilter(filterId)
    }

    override fun canOpenFilter(filterId: String?): Boolean {
        return tabAdapter.containsFilter(filterId)
    }

    fun lockPager() {
        ViewVisibilityHelper.lock(getBinding().pager)
    }

    fun unlockPager() {
        ViewVisibilityHelper.unlock(getBinding().pager)
    }

    override fun onStart() {
        super.onStart()
        // The query is only known once the binding is ready
        AmplitudeEventLogger.logSearchResults(false, if (this::query.isInitialized) query else null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = getBinding()
        super.onViewCreated(view, savedInstanceState)

        val viewPager = binding.pager
        viewPager.adapter = tabAdapter
        // Runs for swipes and for setCurrentItem calls alike, so programmatic tab changes are also
        // styled and logged.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })

        // Renders any state the view model already holds without waiting for a new emission; a
        // null value is ignored by bindFeedState.
        val initialState = viewModel.state.value
        bindFeedState(initialState)
    }

    private fun selectTab(position: Int) {
        val binding = getBinding()
        binding.appBar.setExpanded(true, true)
        updateTabs(position)

        trackFilterSelected(position)
    }

    /**
     * Skips null values and passes each non-null loading value to onLoginStateChanged, where true
     * refreshes the cart.
     */
    private fun observeFeedState() {
        viewModel.loading
            .filterNonNull()
            .observe(viewLifecycleOwner) { onLoginStateChanged(it) }
    }

    private fun onLoginStateChanged(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            getActivity2()?.cartFragment?.refresh()
        }
    }

    private fun refreshFeed() {
        viewModel.loadTabs()
    }

    private fun selectFilterTab(pageState: SearchFeedViewState) {
        val mainCategories = pageState.mainCategories
        val binding = getBinding()
        val viewPager = binding.pager

        // The target is always the first main category. For example, with tabs [A, B, C], the
        // pager on item 2 and savedState null, the pager jumps to 0 and onPageSelected calls
        // selectTab(0). If the pager is already on 0 or savedState is set, selectTab re-applies
        // styling and logging to the current item instead.
        val filterId = pageState.mainCategories?.get(0)?.filterId
        val indexOfFilter = mainCategories?.let { it.indexOfFilter(filterId) } ?: -1
        if (indexOfFilter >= 0 && indexOfFilter != viewPager.currentItem && savedState == null) {
            viewPager.setCurrentItem(indexOfFilter, false)
        } else {
            selectTab(viewPager.currentItem)
        }
    }

    private fun bindFeedState(pageState: SearchFeedViewState?) {
        if (pageState == null) {
            return
        }
        val binding = getBinding()

        // The error path hides the strip and spinner, shows the activity's message and the retry
        // view, clears the toaster, and returns before any tab binding.
        if (pageState.errored) {
            setGoneAll(binding.tabStrip, binding.loadingSpinner)
            getActivity2()?.let { it.showErrorMessage(pageState.errorMessage) }
            bindNoResultsView()
            stickyToaster?.clear()
            return
        }
        // errored is false here because of the return above, so the no-results toolbar is hidden
        // for every non-error state.
        binding.toolbar.root.setVisibleIf(pageState.errored)
        binding.loadingSpinner.setVisibleIf(pageState.loading)

        val tabFilters = pageState.mainCategories
        // Null or empty categories end binding here, so no tab is selected and no sticky toast is
        // shown.
        if (tabFilters.isNullOrEmpty()) {
            binding.tabStrip.setGone()
            return
        }

        // Tabs and the strip are rebuilt on every state that carries categories.
        tabAdapter.tabs = tabFilters
        binding.tabStrip.setupTabs(tabAdapter, tabAdapter.count)
        binding.tabStrip.setViewPager(binding.pager, EventLogger.TrackingEvent.CLICK_MOBILE_MAIN_TAB_STRIP)
        binding.tabStrip.setVisible()

        // A single tab is still set up in the pager, but its strip is hidden.
        if (tabFilters.size <= 1) {
            binding.tabStrip.setGone()
        }

        selectFilterTab(pageState)
        showStickyToast(pageState.stickyToasterSpec)
    }

    private fun bindNoResultsView() {
        val toolbarBinding = getBinding().toolbar
        // Connectivity picks each text and image: online shows "retrying", "swipe to reload" and
        // the no-results image, while offline shows "retry", "you offline" and the no-network
        // image.
        val isConnectedToNetwork = NetworkUtils.isNetworkConnected()

        toolbarBinding.actionText.setText(if (isConnectedToNetwork) R.string.retrying else R.string.retry)
        toolbarBinding.itemSubtitleText.setText(if (isConnectedToNetwork) R.string.swipe_to_reload else R.string.you_offline)
        toolbarBinding.itemImageView.setImageResource(if (isConnectedToNetwork) R.drawable.sloth_no_results else R.drawable.sloth_no_network)
        // Tapping the title calls loadTabs again through refreshFeed.
        toolbarBinding.itemTitleText.setOnClickListener { onNoResultsClicked() }
        toolbarBinding.root.setVisible()
    }

    private fun onNoResultsClicked() {
        refreshFeed()
    }

    private fun showStickyToast(stickyToasterSpec: StickyToasterSpec?) {
        // Without a spec, nothing is shown and the existing toaster content is left unchanged.
        stickyToasterSpec ?: return
        // When TempUserDialogs invokes this lambda, it opens the sign-in prompt tagged
        // SEARCH_STICKY_TOAST.
        TempUserDialogs.showStickyToaster(stickyToaster, stickyToasterSpec) {
            showStickyToastMessage()
        }
    }

    private fun showStickyToastMessage() {
        TempUserDialogs.showSignInPrompt(getActivity2(), BannerType.SEARCH_STICKY_TOAST)
    }

    private fun trackFilterSelected(position: Int) {
        // getOrNull makes an out-of-range position, such as a page change before tabs are set, log
        // nothing.
        val filterId = tabAdapter
            .tabs
            .getOrNull(position)
            ?.filterId
        filterId?.let {
            val filterParams = mapOf("filter_id" to filterId)
            // Each selection sends two events with the same filter id: one with an extras map and
            // one with a single key-value pair.
            EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_CATEGORY.sendWithExtras(filterParams)

            EventLogger.TrackingEvent.CLICK_SEARCH_TAB.sendWithKeyValue("tab_id", filterId)
        }
    }

    /**
     * The strip is attached and its tab selected first, then the action bar is reset and updated.
     */
    private fun updateTabs(position: Int) {
        setupTabStrip(position)
        resetTabs()
    }

    private fun resetTabs(): ActionBarManager? {
        // Returns null without doing anything when there is no activity or action bar manager;
        // updateTabs ignores the return value.
        val actionBar = getActivity2()?.actionBarManager ?: return null
        actionBar.reset()
        actionBar.update()
        return actionBar
    }

    private fun setupTabStrip(currentPosition: Int): ActionBarManager? {
        val actionBar = getActivity2()?.actionBarManager ?: return null
        // Uses the default tab style and passes bold and normal text styles to this fragment's
        // strip before handing the strip to the action bar.
        actionBar.setTabStyle(TabStyle.defaultStyle())
        val tabStrip = getBinding().tabStrip
        tabStrip.setTextStyles(Typeface.BOLD, Typeface.NORMAL)
        actionBar.setTabStrip(tabStrip)
        actionBar.setSelectedTab(tabStrip, currentPosition)
        return actionBar
    }
}
