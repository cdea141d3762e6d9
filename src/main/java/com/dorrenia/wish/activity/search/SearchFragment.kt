/*
 * Runs a search landing screen that shows recent-search pills, trending pills, a category row,
 * boost and recently viewed product strips, and typed-query suggestions. Suggestions use either a
 * legacy cursor adapter or a RecyclerView, depending on useNewSearch. Content arrives from three
 * places: the shared SearchViewModel through applyViewState, callers of setSearchData, and the
 * saved bundle through restoreSearchHistory. All three go through updateSearchData, which replaces
 * searchHistory, binds the strips and marks the loading page complete. Every way of picking a
 * query (submit, suggestion, pill) ends in openSearchResults, which launches SearchFeedActivity.
 * binding must be inflated and onViewCreated must have created the adapters and strips before any
 * of these paths run.
 */
package com.dorrenia.wish.activity.search

import app.search.autocomplete.SearchAutocompleteAdapter
import analytics.EventLogger
import android.app.SearchManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.UniversalFilteredFeedActivity
import com.dorrenia.wish.activity.feed.search.SearchFeedActivity
import com.dorrenia.wish.activity.search.pills.PillListView
import com.dorrenia.wish.api.model.SearchAutocompleteItem
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.search.TrendingQueries
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.LoadingUiFragment
import config.ExperimentDataCenter
import androidx.cursoradapter.widget.CursorAdapter
import app.binding.FragmentSearchBinding
import feed2.FeedTileLogger
import app.image2.ImagePrefetcher
import app.modules.click.SearchModuleHandler
import app.search.AutocompleteAdapter
import app.search.SearchInteractionListener
import app.search.SearchSuggestionsAdapter
import app.search.SearchViewState
import app.search3.SearchSuggestionType
import tracking.SearchLandingTracker
import app.text2.getThemeDrawable
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible
import app.text2.setVisibleOrGone

class SearchFragment :
    LoadingUiFragment<SearchActivity>(),
    SearchInteractionListener {
    /**
     * One prefetcher shared by both product strips; it is paused by onStopSearch and cleared in
     * onDestroy.
     */
    private val subscriptions = ImagePrefetcher()
    /**
     * Assigned only in setupActivity, so any read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var autocompleteAdapter: AutocompleteAdapter
    /**
     * Both strips stay null until onViewCreated builds them, and every use goes through a
     * null-safe call, so earlier calls simply skip them.
     */
    private var recentlyViewedStrip: ProductRowView2? = null
    private var boostStrip: ProductRowView2? = null
    /**
     * Tracks whether the recent pills show the whole history or only the first recentSearchLimit
     * terms; the delete handler reads it so a deletion keeps the current mode.
     */
    private var showingAllRecent = false
    /**
     * The fragment's own copy of recent terms. updateSearchData replaces it, pill deletion removes
     * single terms, click handlers check it to pick the history event, and saveCustomState stores
     * it.
     */
    private var searchHistory: ArrayList<String> = arrayListOf()
    /**
     * Set in getLoadingContentDataBindingView; every method that reads it depends on that having
     * run first.
     */
    private lateinit var binding: FragmentSearchBinding
    /**
     * Read once when the fragment is constructed, so this instance keeps its mode even if the
     * experiment value changes later.
     */
    internal val useNewSearch = ExperimentDataCenter.instance.isNewSearchLandingEnabled

    /**
     * Scoped to the host activity, so other fragments of that activity share this state.
     */
    private val viewModel: SearchViewModel by activityViewModels()

    private fun restoreSearchHistory() {
        val bundle = getSavedState() ?: return
        val savedSearchHistory = bundle.getStringArrayList(SAVED_STATE_SEARCH_HISTORY)
        // Only the history argument is passed, so the boost and recently viewed strips are hidden.
        // A missing key yields null, and null differs from any list, so the history is cleared.
        updateSearchData(savedSearchHistory)
    }

    override fun getLoadingContentDataBindingView(): View? {
        val lif = LayoutInflater.from(context)
        // Inflated with no parent; the rest of the fragment reads views only through this binding.
        binding = FragmentSearchBinding.inflate(lif, null, false)
        return binding.root
    }

    override fun getLoadingContentLayoutResourceId(): Int = R.layout.fragment_search

    override fun getAutocompleteAdapter(): CursorAdapter = autocompleteAdapter

    override fun onSuggestionClicked(position: Int) {
        val cursor = autocompleteAdapter.getCursor()

        // A null cursor or an out-of-range position makes this false, and then no event is sent
        // and no search opens.
        if (cursor?.moveToPosition(position) == true) {
            // Throws IllegalArgumentException if the adapter's cursor lacks the
            // SUGGEST_COLUMN_TEXT_1 column.
            val selectedSuggestionColumnIndex = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)
            val selectedSuggestion = cursor.getString(selectedSuggestionColumnIndex)
            val query = autocompleteAdapter.getQuery()
            val suggestions = autocompleteAdapter.getSuggestions()?.toString()

            val extras =
                mapOf(
                    "query" to query,
                    "suggestions" to suggestions,
                    "selected_suggestion" to selectedSuggestion,
                    "suggestion_index" to position.toString(),
                )

            // An exact match with a stored history term logs the history click without extras; any
            // other text logs the autocomplete click with the query, the shown list and the index.
            if (searchHistory.contains(selectedSuggestion)) {
                EventLogger.TrackingEvent.CLICK_STANDALONE_SEARCH_HISTORY_ITEM.send()
            } else {
                EventLogger.TrackingEvent.CLICK_SEARCH_TEXT_AUTOCOMPLETE.sendWithExtras(extras)
            }
            openSearchResults(selectedSuggestion, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    /**
     * Counts the strips only after they exist; searchHistory counts even when its pills are not on
     * screen.
     */
    override fun hasSearchContent(): Boolean =
        searchHistory.size > 0 || recentlyViewedStrip?.hasItems() == true || boostStrip?.hasItems() == true || resultsAdapter.itemCount > 0

    override fun onStopSearch() {
        // Releases both strip lists and pauses the shared prefetcher while search is hidden.
        recentlyViewedStrip?.releaseListView()
        subscriptions.pauseAll()
        boostStrip?.releaseListView()
    }

    override fun pauseStrips() {
        recentlyViewedStrip?.resetListView()
        subscriptions.resumeAll()
        boostStrip?.resetListView()
    }

    override fun onShowSearch() {
        super.onShowSearch()
        // Reloads only when the landing page has not finished loading, so coming back to a filled
        // page does not refetch.
        getLoadingPageView()?.let { loadingPageView ->
            getBaseActivity()?.getActionBarManager()?.setSearchFocused(true)
            if (!loadingPageView.isLoadingComplete()) {
                refreshSearch()
            }
        }
    }

    override fun refreshSearch() {
        // With no arguments, history is cleared (null never equals the list) and both strips are
        // hidden. The fetches below fill them again.
        updateSearchData()
        recentlyViewedStrip?.scrollToStart()
        boostStrip?.scrollToStart()
        runWithServiceFragment { _: SearchActivity, fragment: SearchServiceFragment ->
            fragment.fetchSponsoredRow()
        }

        // Load recent searches from ViewModel
        viewModel.loadRecentSearches()
        viewModel.observeRowSpecs()
    }

    /**
     * For example, with new search and 7 history terms, 5 pills show plus a "view more" action; in
     * legacy mode 6 show.
     */
    private val recentSearchLimit: Int
        get() = if (useNewSearch) 5 else 6

    /**
     * Called when a recent pill is deleted, with the deleted term.
     */
    private fun searchInService(query: String) {
        runWithServiceFragment { _: SearchActivity, fragment: SearchServiceFragment ->
            fragment.trackSearch(query)
        }
    }

    override fun onMobileSearchSubmitted(query: String?) {
        // Drops null, empty and whitespace-only queries before logging or navigating.
        if (query == null || !isValidQuery(query)) return
        EventLogger.TrackingEvent.CLICK_MOBILE_SEARCH.send()
        openSearchResults(query, null)
    }

    override fun onStrippedQueryChanged(query: String) {
        if (!useNewSearch) return
        // With new search, "ab" fetches suggestions, while "a" or a blank query asks the service
        // fragment to clear and show results for it.
        if (isValidQuery(query) && query.length >= 2) {
            searchSuggestion(query)
        } else {
            runWithServiceFragment { _: SearchActivity, fragment: SearchServiceFragment ->
                fragment.clearAndShowResults(query)
            }
        }
    }

    fun searchSuggestion(query: String) {
        runWithServiceFragment { _: SearchActivity, fragment: SearchServiceFragment ->
            fragment.fetchSearchResults(query)
        }
    }

    /**
     * In new search, the suggestion list is shown only when results is non-empty. A null list
     * leaves the adapter's old items but still hides the list. The legacy path hands even null to
     * the cursor adapter.
     */
    fun onAutocompleteResults(
        query: String,
        results: ArrayList<String>?,
        suggestionsV2: List<SearchAutocompleteItem>?,
    ) {
        if (useNewSearch) {
            results?.let {
                // The selection callback turns a tapped row into onSuggestionSelected with that
                // row's position and the full list.
                suggestionsAdapter.updateSuggestions(query, it) { position, text, suggestionList ->
                    onSuggestionSelected(position, text, suggestionList)
                }
            }
            updateSuggestionVisibility(results.isNullOrEmpty().not())
        } else {
            autocompleteAdapter.updateResults(results)
        }
    }

    fun showEmptyState() {
        // onViewCreated sets the page to hide its empty state, so what appears after this depends
        // on the loading page view.
        getLoadingPageView()?.markLoadingFailed()
    }

    fun setSearchData(
        searchHistoryItems: ArrayList<String>?,
        recentlyViewedProducts: ArrayList<WishProduct>?,
        boostProducts: ArrayList<WishProduct>?,
        boostTitle: String?,
    ) {
        // trendingItems is passed as null, so the trending pills keep whatever they last showed.
        updateSearchData(searchHistoryItems, null, recentlyViewedProducts, boostProducts, boostTitle)
    }

    override fun saveCustomState(outState: Bundle) {
        val loadingPageView = getLoadingPageView()
        loadingPageView?.let {
            // State is saved only after loading completes. Otherwise the bundle lacks the history
            // key, and restoring then clears the history.
            if (loadingPageView.isLoadingComplete()) {
                outState.putStringArrayList(SAVED_STATE_SEARCH_HISTORY, searchHistory)
                boostStrip?.saveSeenProducts(outState)
                recentlyViewedStrip?.saveSeenProducts(outState)
            }
        }
    }

    override fun onViewCreated(view: View) {
        // A local copy of the property, handed to setupActivity.
        val binding = binding

        getLoadingPageView()?.let { loadingPageView ->
            loadingPageView.setHideEmptyState(true)
            loadingPageView.setHideErrors(true)
        }

        setupDividers()
        // Runs before the strips are built and before state is observed, so the adapters and
        // suggestion list are ready when state first arrives.
        withActivity { baseActivity ->
            setupActivity(binding, baseActivity)
        }

        // Both strips share subscriptions. They differ in click event, display mode and feed type
        // used for tile logging.
        recentlyViewedStrip =
            ProductRowView2(
                WishApplication.getInstanceOrThrow(),
                this,
                subscriptions,
                EventLogger.TrackingEvent.CLICK_STANDALONE_SEARCH_RECENTLY_VIEWED,
                ProductRowView2.DisplayMode.BASIC,
                FeedTileLogger.FeedType.SEARCH_RECENTLY_VIEWED_STRIP,
            )
        boostStrip =
            ProductRowView2(
                WishApplication.getInstanceOrThrow(),
                this,
                subscriptions,
                EventLogger.TrackingEvent.CLICK_STANDALONE_SEARCH_BOOST_PRODUCT,
                ProductRowView2.DisplayMode.DETAILED,
                FeedTileLogger.FeedType.SEARCH_BOOST_STRIP,
            )

        // addView appends, so the boost strip ends up above the recently viewed strip, after the
        // layout's existing children.
        binding.layoutSearchContent.addView(boostStrip)
        binding.layoutSearchContent.addView(recentlyViewedStrip)

        // Observe ViewModel state changes
        viewModel.state.observe(viewLifecycleOwner) { state ->
            applyViewState(state)
        }

        restoreSearchHistory()
        SearchLandingTracker.trackLandingViewed()
    }

    /**
     * Only history and trending are passed, so each state emission hides the boost and recently
     * viewed strips. The category row shows only when the state has one and no suggestions are
     * listed.
     */
    private fun applyViewState(state: SearchViewState) {
        updateSearchData(
            newSearchHistoryItems = state.recentSearches,
            trendingItems = state.trendingSearches,
        )
        val categoryRow = binding.categoryRow
        categoryRow.setVisibleOrGone(
            state.categoryRow != null && suggestionsAdapter.itemCount == 0,
        )
        state.categoryRow?.let {
            // setup runs again on every emission that carries a category row.
            categoryRow.setup(-1, it, SearchModuleHandler(), rowCount = 3)
        }
    }

    private fun setupActivity(
        binding: FragmentSearchBinding,
        baseActivity: SearchActivity,
    ) {
        // This assignment is the one the lateinit autocompleteAdapter depends on.
        autocompleteAdapter = AutocompleteAdapter(baseActivity, this)
        baseActivity.getActionBarManager()?.setSearchListener(this)
        baseActivity.setupSearchActionBar()
        // Opens the search view in the action bar, prefilled with the activity's current query.
        baseActivity.getActionBarManager()?.showSearchView(true, baseActivity.query)

        // Setup the new suggestions RecyclerView if new search is enabled
        if (useNewSearch) {
            binding.recyclerSearchSuggestions.layoutManager =
                LinearLayoutManager(binding.recyclerSearchSuggestions.context)

            val dividerItemDecoration =
                DividerItemDecoration(
                    binding.recyclerSearchSuggestions.context,
                    DividerItemDecoration.VERTICAL,
                )

            val dividerDrawable =
                binding.recyclerSearchSuggestions.getThemeDrawable(
                    R.drawable.divider_horizontal_light,
                )

            // If the theme drawable is missing, the decoration keeps its default divider.
            dividerDrawable?.let {
                dividerItemDecoration.setDrawable(it)
            }

            binding.recyclerSearchSuggestions.addItemDecoration(dividerItemDecoration)

            binding.recyclerSearchSuggestions.adapter = suggestionsAdapter

            // Touching the landing content hides the keyboard.
            binding.layoutSearchContent.setTouchListener {
                dismissKeyboard(baseActivity)
            }
        }
    }

    private fun setupDividers() {
        with(binding) {
            // Without a context, a null divider drawable is passed.
            layoutSearchContent.setDividerDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.divider_list) })
        }
    }

    private val resultsAdapter: SearchAutocompleteAdapter = SearchAutocompleteAdapter()
        .apply {
            registerDefaultRenderers()
        }
    /**
     * Its item count is the signal that suggestions are on screen, both in applyViewState and in
     * updateSearchData.
     */
    private val suggestionsAdapter = SearchSuggestionsAdapter()

    private fun onSuggestionSelected(
        position: Int,
        query: String,
        suggestionList: List<String>,
    ) {
        // getOrNull turns an out-of-range position into an empty string instead of throwing.
        val selectedSuggestion = suggestionList.getOrNull(position) ?: ""

        val extras =
            mapOf(
                "query" to query,
                "suggestions" to suggestionList.toString(),
                "selected_suggestion" to selectedSuggestion,
                "suggestion_index" to position.toString(),
            )

        // The same history-or-autocomplete split as onSuggestionClicked, but the suggestions extra
        // is the list's toString.
        if (searchHistory.contains(selectedSuggestion)) {
            EventLogger.TrackingEvent.CLICK_STANDALONE_SEARCH_HISTORY_ITEM.send()
        } else {
            EventLogger.TrackingEvent.CLICK_SEARCH_TEXT_AUTOCOMPLETE.sendWithExtras(extras)
        }
        openSearchResults(selectedSuggestion, null)
    }

    /**
     * source is null for suggestions and submitted text, RECENT_SEARCH for history pills, and
     * TRENDING_SEARCH for trending pills.
     */
    private fun openSearchResults(
        query: String,
        source: SearchSuggestionType?,
    ) {
        withActivity { baseActivity ->
            startSearchFeed(query, source, baseActivity)
        }
    }

    private fun dismissKeyboard(baseActivity: SearchActivity) {
        baseActivity.getActionBarManager()?.hideKeyboard()
    }

    /**
     * Every argument defaults to null, and a null argument means hide or clear that section,
     * except trending, which is left untouched.
     */
    private fun updateSearchData(
        newSearchHistoryItems: List<String>? = null,
        trendingItems: TrendingQueries? = null,
        recentlyViewedProducts: List<WishProduct>? = null,
        boostProducts: List<WishProduct>? = null,
        boostTitle: String? = null,
    ) {
        with(binding) {
            var itemsFound = false

            // Search History
            if (searchHistory != newSearchHistoryItems) {
                searchHistory.clear()
                newSearchHistoryItems
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        searchHistory.addAll(it)
                        showRecentSearches()
                    }
                if (newSearchHistoryItems != null) itemsFound = true
            }

            // Trending Items
            trendingItems?.let {
                if (!it.trendingQueries.isNullOrEmpty()) {
                    showTrendingQueries(it)
                }
                itemsFound = true
            }

            // Boost Strip
            if (boostTitle != null && boostStrip != null) {
                if (!boostProducts.isNullOrEmpty()) {
                    boostStrip?.bindData(boostProducts, boostTitle, false, null)
                }
                EventLogger.TrackingEvent.IMPRESSION_SEARCH_LANDING_PAGE_BOOST_STRIP_CLIENT.send()
                itemsFound = true
            } else {
                boostStrip?.visibility = View.GONE
            }

            // Recently Viewed Strip
            val recentlyViewedView = recentlyViewedStrip
            if (!recentlyViewedProducts.isNullOrEmpty() && recentlyViewedView != null) {
                recentlyViewedView.bindData(
                    recentlyViewedProducts,
                    getString(R.string.standalone_search_recently_viewed),
                    true,
                    { openRecentlyViewed() },
                )
                itemsFound = true
            } else {
                recentlyViewedStrip?.visibility = View.GONE
            }

            // This step only ever marks loading complete; nothing here reverts it.
            if (itemsFound) {
                getLoadingPageView()?.markLoadingComplete()
            }

            // When new search is enabled, explicitly control visibility based on search content
            if (useNewSearch) {
                // If we have suggestions being displayed, hide other strips
                val hasSuggestions = suggestionsAdapter.itemCount > 0
                updateSuggestionVisibility(hasSuggestions)
            }
        }
    }

    /**
     * Called each time history is replaced with a non-empty list, which rebinds all pill handlers.
     */
    private fun showRecentSearches() {
        with(binding) {
            EventLogger.TrackingEvent.IMPRESSION_SEARCH_LANDING_RECENT_SEARCHES.send()

            pillRecentSearches.setTitle(getString(R.string.standalone_search_recent_searches))

            // The action text is set only when history exceeds the limit, for example 7 terms
            // against a limit of 6.
            if (searchHistory.size > recentSearchLimit) {
                pillRecentSearches.setActionText(getString(R.string.standalone_search_action_view_more))
            }

            // Deleting a pill passes the term to searchInService, removes it locally, and redraws
            // in the current full or truncated mode.
            pillRecentSearches.bindSearchPills(
                isDeletable = true,
                onAdapterItemDeleted = { searchTerm ->
                    searchInService(searchTerm)
                    searchHistory.remove(searchTerm)
                    binding.pillRecentSearches.setItems(
                        if (showingAllRecent) searchHistory else searchHistory.take(recentSearchLimit),
                    )

                    // Update UI based on history size and mode
                    if (useNewSearch) {
                        // Only new search reacts here: an empty history clears the ViewModel's
                        // copy and hides the pills, and a history at or under the limit hides the
                        // action button.
                        if (searchHistory.isEmpty()) {
                            // Clear history in ViewModel
                            viewModel.clearSearchHistory()
                            // Hide the entire view when history is empty
                            binding.pillRecentSearches.setGone()
                        } else if (searchHistory.size <= recentSearchLimit) {
                            // Hide the action button when list is short enough
                            binding.pillRecentSearches.hideActionButton()
                        }
                    }
                },
                onAdapterItemClick = { searchTerm ->
                    EventLogger.TrackingEvent.CLICK_STANDALONE_SEARCH_HISTORY_ITEM.sendWithExtras(
                        mapOf("term" to searchTerm),
                    )
                    openSearchResults(searchTerm, SearchSuggestionType.RECENT_SEARCH)
                },
                onItemActionButtonClick = {
                    if (showingAllRecent) {
                        // The action button toggles between the full history and the first
                        // recentSearchLimit terms, logging each direction and swapping its label.
                        EventLogger.TrackingEvent.CLICK_RECENT_SEARCHES_VIEW_LESS.send()
                        showingAllRecent = false
                        binding.pillRecentSearches.setItems(searchHistory.take(recentSearchLimit))
                        binding.pillRecentSearches.setActionText(getString(R.string.standalone_search_action_view_more))
                    } else {
                        EventLogger.TrackingEvent.CLICK_RECENT_SEARCHES_VIEW_MORE.send()
                        showingAllRecent = true
                        binding.pillRecentSearches.setItems(searchHistory)
                        binding.pillRecentSearches.setActionText(getString(R.string.standalone_search_action_view_less))
                    }
                },
                source = PillListView.PillSource.SEARCH,
                shouldShowNewSearchLandingPage = useNewSearch,
            )

            // The first render is always truncated to the limit.
            pillRecentSearches.setItems(searchHistory.take(recentSearchLimit))
            pillRecentSearches.setVisible()
        }
    }

    private fun showTrendingQueries(trendingItems: TrendingQueries) {
        EventLogger.TrackingEvent.IMPRESSION_SEARCH_PILL.send()

        trendingItems.title?.let {
            binding.pillPopularSearches.setTitle(it)
        }

        // Trending pills cannot be deleted, so the delete and action callbacks are no-ops.
        binding.pillPopularSearches.bindSearchPills(
            false,
            { ignoreTrendingRemoval(it) },
            { searchTerm ->
                EventLogger.TrackingEvent.CLICK_SEARCH_PILL.sendWithExtras(
                    mapOf("term" to searchTerm),
                )
                openSearchResults(searchTerm, SearchSuggestionType.TRENDING_SEARCH)
            },
            { noOpTrendingAction() },
            PillListView.PillSource.TRENDING_SEARCH,
        )
        // Items and title are set only when present; a null value keeps the previous one.
        trendingItems.trendingQueries?.let {
            binding.pillPopularSearches.setItems(it)
        }
        binding.pillPopularSearches.setVisible()
    }

    private fun ignoreTrendingRemoval(searchTerm: String) {
        // intentionally empty
    }

    private fun noOpTrendingAction() {
        // intentionally empty
    }

    /**
     * This is the "see all" callback bound to the recently viewed strip; it opens the filtered
     * feed on the recently viewed tab.
     */
    private fun openRecentlyViewed() {
        withActivity { baseActivity: SearchActivity ->
            val intent =
                UniversalFilteredFeedActivity.createIntent(
                    baseActivity,
                    "recently_viewed__tab",
                    getString(R.string.standalone_search_recently_viewed),
                )
            EventLogger.TrackingEvent.CLICK_SEARCH_LANDING_PAGE_RECENTLY_VIEWED_VIEW_ALL.send()
            baseActivity.startActivity(intent)
        }
    }

    /**
     * Trims leading and trailing characters at or below space, so " \t " is invalid and " a " is
     * valid.
     */
    private fun isValidQuery(query: String) = query.trim { it <= ' ' } != ""

    private fun startSearchFeed(
        query: String,
        source: SearchSuggestionType?,
        baseActivity: SearchActivity,
    ) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        val context = requireContext()
        // Passes the activity's feed data and source along with the suggestion source that picked
        // the query.
        baseActivity.startActivity(
            SearchFeedActivity.createIntent(
                context,
                query,
                baseActivity.feedData,
                baseActivity.source,
                source,
                null,
            ),
        )
    }

    override fun handlesBackPress(): Boolean = true

    companion object {
        private const val SAVED_STATE_SEARCH_HISTORY = "SavedStateSearchHistory"
    }

    override fun hasCustomActionBar(): Boolean = false

    /**
     * Updates visibility of UI elements based on whether suggestions are being shown.
     * When suggestions are displayed, other UI elements like boost strips get hidden.
     */
    private fun updateSuggestionVisibility(shouldShowSuggestions: Boolean) {
        // Showing suggestions hides every other section. Hiding them restores the pills and
        // category row from the ViewModel's state, not from searchHistory, and restores each strip
        // only if it has items.
        with(binding) {
            if (shouldShowSuggestions) {
                // Show suggestions, hide other components
                recyclerSearchSuggestions.setVisible()
                setGoneAll(pillRecentSearches, pillPopularSearches, categoryRow)
                boostStrip?.setGone()
                recentlyViewedStrip?.setGone()
            } else {
                // Hide suggestions
                recyclerSearchSuggestions.setGone()

                // Show components based on their state
                categoryRow.setVisibleOrGone(viewModel.state.value?.categoryRow != null)
                // Visibility follows the ViewModel's recent searches, so a local deletion is not
                // reflected until the ViewModel changes.
                pillRecentSearches.setVisibleOrGone(!viewModel.state.value?.recentSearches.isNullOrEmpty())
                pillPopularSearches.setVisibleOrGone(viewModel.state.value?.trendingSearches != null)
                boostStrip?.setVisibleOrGone(boostStrip?.hasItems() == true)
                recentlyViewedStrip?.setVisibleOrGone(recentlyViewedStrip?.hasItems() == true)
            }
        }
    }
}
