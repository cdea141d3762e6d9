/*
 * Hosts a tabbed category browser: a view pager of category tabs and a pill filter bar, both
 * driven by one activity-scoped BrowseFilterViewModel whose state stream feeds applyState.
 * onViewCreated builds the pager adapter before the base class calls onBindingReady.
 * onBindingReady then subscribes to state and requests the first page. Each state update rebuilds
 * tabs only when the category list changes, attaches filter pills, falls back to a single feed
 * when there are no categories, and logs the impression and runs the age gate at most once. Page
 * changes select the matching tab in the view model and log the tab click.
 */
package com.dorrenia.wish.activity.category.tabbedCategories

import analytics.EventLogger
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.binding.CategoryFeedBinding
import app.categories.CategoryLogHelper
import app.categories.feed.TabbedCategoryFeed
import app.filter.FilterPillsView
import app.livedata.FunctionObserverAdapter
import app.livedata.LazyViewModelFactory
import app.text2.getDimensionPixelSize
import app.text2.setGone
import app.text2.setVerticalPaddingRes
import app.text2.setVisible
import browse.filters.BrowseFilterViewModel
import app.categories.state.BrowseStateHolder
import category.tabs.CategoryPagerAdapter
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.category.CategoriesBrowsingFragment
import com.dorrenia.wish.api.model.WishCategory
import com.dorrenia.wish.api.model.WishFilterGroup
import com.dorrenia.wish.dialog.ageverification.AgeVerificationGate
import com.google.android.material.appbar.AppBarLayout
import config.AppContext
import config.ExperimentDataCenter
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import spans.ViewVisibilityHelper

class TabbedCategoryFragment : CategoriesBrowsingFragment() {
    /**
     * Set once the first loaded state is logged, so later state emissions never repeat the
     * impression event or the title lookup.
     */
    private var impressionSent: Boolean = false
    private var filterGroupController: FilterPillsView? = null

    private lateinit var adapter: CategoryPagerAdapter
    /**
     * Guards setupFeed so the tab-less feed is configured only once, however many loaded states
     * arrive.
     */
    private var feedInitialized: Boolean = false
    /**
     * Set before the activity null check in applyState, so the age gate is attempted at most once
     * even if the activity is gone.
     */
    private var ageCheckShown: Boolean = false

    /**
     * ViewPager keeps this many pages on each side of the current page alive, so with 2, up to
     * five category pages are held at once.
     */
    private val offscreenPageLimit = 2
    /**
     * Last category list applied to the tab strip, compared by equality with each new state to
     * skip rebuilding tabs.
     */
    private var categories: List<WishCategory> = emptyList()

    /**
     * Shared by the view model factory and the pager adapter, so both work on the same feed
     * object.
     */
    private val filterState: TabbedCategoryFeed = TabbedCategoryFeed()
    /**
     * Scoped to baseActivity, so fragments of one activity share the instance; the factory lambda
     * runs only when none exists yet.
     */
    private val viewModelLazy: Lazy<BrowseFilterViewModel> =
        lazy {
            ViewModelProviders
                .of(
                    baseActivity,
                    LazyViewModelFactory {
                        BrowseFilterViewModel(filterState)
                    },
                ).get(BrowseFilterViewModel::class.java)
        }

    override val itemModule: String = "tab_label_module"

    override val impressionModule: String = "tabbed_category_page_module"

    override val viewModel
        get() = viewModelLazy.value

    override fun onBindingReady(binding: CategoryFeedBinding) {
        // Fresh sets per binding, so tabs seen in a previous view are not counted again.
        seenTabs = mutableSetOf()
        seenTabsPosition = mutableSetOf()

        viewModel.selectTab(categoryId)

        // Clears observers from an earlier binding so applyState is not registered twice for the
        // same owner.
        viewModel.state.removeObservers(viewLifecycleOwner)
        viewModel.state.observe(viewLifecycleOwner, FunctionObserverAdapter { state: BrowseStateHolder? -> applyState(state) })

        requestInitialFeed()

        // Relies on the adapter created in onViewCreated before super is called.
        binding.viewPager.currentItem = adapter.indexOfFilter(categoryId)
        logTabClick(0)

        // Under this experiment the tab container scrolls off with content, reappears on any
        // upward scroll and snaps fully in or out.
        if (ExperimentDataCenter.isHideFilterOnScrollUpEnabled()) {
            val layoutParams = binding.tabContainer.layoutParams as AppBarLayout.LayoutParams
            layoutParams.setScrollFlags(
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP,
            )
            // Assigning the params back makes the view pick up the changed scroll flags.
            binding.tabContainer.layoutParams = layoutParams
        }
    }

    private fun styleTabStrip() =
        binding.tabStrip.apply {
            setVerticalPaddingRes(R.dimen.common_spacing)
            setTextStyles(Typeface.BOLD, Typeface.NORMAL)
            setTabPaddingLeftRight(getDimensionPixelSize(R.dimen.twelve))
            setIndicatorHeight(getDimensionPixelSize(R.dimen.three))
            setIndicatorColorResource(R.color.main_primary)
            setDividerColorResource(R.color.GREY_SEPARATOR)
            setTextSize(getDimensionPixelSize(R.dimen.body_text_size))
            setTabPaddingLeftRight(getDimensionPixelSize(R.dimen.twelve))
            setVisible()
        }

    /**
     * Used only when the loaded state has no categories, showing one feed without tabs whose
     * delegate is the view model.
     */
    private fun setupFeed() {
        binding.feedView.apply {
            setup(
                domainName,
                categoryId,
                hasTabs = false,
                delegate = this@TabbedCategoryFragment.viewModel,
            )
            setVisible()
        }
        feedInitialized = true
    }

    private fun requestInitialFeed() {
        viewModel.loadPage(categoryId, listOf())
    }

    fun enablePagerSwipe() {
        binding.viewPager.enableSwipe()
    }

    fun disablePagerSwipe() {
        binding.viewPager.disableSwipe()
    }

    private fun applyState(state: BrowseStateHolder?) {
        // A state flagged to be ignored changes nothing, not even the progress indicator.
        if (state?.shouldIgnore == true) {
            return
        }
        if (state != null) {
            setProgressVisible(state.isLoading)

            // Example: initial categories is emptyList and a state with an empty list compares
            // equal, so this block is skipped and the code goes on to setupFeed below.
            if (categories != state.categories) {
                val binding = this.binding

                // A null list keeps the previous categories; with an empty previous list, null
                // differs from emptyList, so the strip is hidden and the method returns before
                // filters, feed, impression and age checks.
                state.categories?.let { categories = it }

                if (categories.isEmpty()) {
                    binding.tabStrip.setGone()
                    return
                }

                // Tabs are rebuilt and restyled only after the adapter holds the new list, so the
                // strip reads the right titles from the pager.
                adapter.setCategories(categories)
                binding.tabStrip.run {
                    styleTabStrip()
                    setViewPager(binding.viewPager, null)
                    setIndicatorOffset(getDimensionPixelSize(R.dimen.twelve))
                    setIndicatorEndPadding(getDimensionPixelSize(R.dimen.twelve))
                    setVisible()
                }
            }

            if (!state.filterGroups.isNullOrEmpty()) {
                updateFilterGroups(state.filterGroups)
                // With no filter chosen yet, the feed is reset to the plain tab.
                if (isFilterListEmpty()) {
                    refreshFeed()
                }
            }

            // Reached for empty categories only when the stored list was already empty, per the
            // equality check above.
            if (state.categories?.isEmpty() == true && state.isLoaded && !feedInitialized) {
                setupFeed()
            }

            if (state.isLoaded && !impressionSent) {
                with(CategoryLogHelper) { EventLogger.TrackingEvent.IMPRESSION_CATEGORY_PAGE.logCategoryEvent(
                    viewModel = viewModel,
                    title = categoryId,
                    page = "product_listing_page",
                    action = "impression",
                    module = impressionModule,
                    feedData = baseActivity.feedData,
                ) }

                // Falls back to the feed title from the server when none was passed in, and shows
                // it in the activity.
                if (categoryTitle.isNullOrEmpty()) {
                    categoryTitle = state.extraInfo?.feedTitle
                    categoryTitle?.let { baseActivity.updateTitle(it) }
                }

                categoryTitle?.let { analytics.amplitude.EventLogger.logCategoryFilters(it, null) }

                impressionSent = true
            }

            if (state.isLoaded && !ageCheckShown) {
                val extraInfo = state.extraInfo
                if (extraInfo?.hasAgeVerificationSpec == true) {
                    ageCheckShown = true
                    val activity = baseActivity ?: return
                    // A stored consent of true means the user already passed the gate, so nothing
                    // is shown.
                    val ageVerifyHandled = AppContext.getInstance().ageConsentInfo?.value == true
                    if (!ageVerifyHandled) {
                        // The first callback reloads the category page with no filters; the second
                        // finishes the activity.
                        AgeVerificationGate.showAgeVerificationIfNeeded(
                            activity,
                            true,
                            { viewModel.loadPage(categoryId, listOf()) },
                            { baseActivity?.finish() },
                        )
                    }
                }
            }
        }
    }

    fun isFilterListEmpty(): Boolean = viewModel.getSelectedFilters().isNullOrEmpty()

    /**
     * Clears pill selections in the view and reselects the current category with its title and an
     * empty filter list.
     */
    private fun refreshFeed() {
        filterGroupController?.clearSelections()
        viewModel.selectTab(categoryId, categoryTitle, listOf())
    }

    override fun onStop() {
        // Records tabs still on screen before stopping, so they count as seen.
        collectVisibleTabs()
        super.onStop()
    }

    private fun collectVisibleTabs() {
        // Visible tab indices arrive as numbers and are converted to pager positions; a tab
        // without filterId still has its position recorded.
        binding.tabStrip
            .getVisibleTabs()
            .value
            ?.forEach { number ->
                val index = number.toInt()
                val id = adapter.getCategory(index).filterId
                if (id != null) {
                    seenTabs.add(id)
                }
                seenTabsPosition.add(index)
            }
    }

    /**
     * Updates the filter group controller (bottom view) with new filter groups.
     *
     * @param groups The list of new filter groups.
     */
    private fun updateFilterGroups(
        groups: List<WishFilterGroup>,
    ) {
        // The pill view is created and added as a bottom view on the first groups; later groups
        // update it, passing whether any filter is selected.
        if (filterGroupController == null) {
            filterGroupController = createFilterView(groups)
            filterGroupController?.let { addBottomView(it) }
        } else {
            filterGroupController?.setFilterGroups(groups, isFilterListEmpty())
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The adapter has to exist before super.onViewCreated hands the binding to onBindingReady
        // and before applyState runs below, because both read the lateinit adapter.
        adapter =
            CategoryPagerAdapter(domainName, filterState).apply {
                // The page limit is set before the adapter is attached.
                binding.viewPager.setOffscreenPageLimit(offscreenPageLimit)
                binding.viewPager.adapter = this
            }
        super.onViewCreated(view, savedInstanceState)

        setupPager()

        // Applies any state the shared view model already holds, so a returning fragment shows it
        // without waiting for a new emission.
        applyState(viewModel.state.value)
    }

    private fun setupPager() =
        binding.viewPager.run {
            addOnPageChangeListener(
                object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int,
                    ) {
                        // Scrolling can bring new tabs into view, so they are recorded as seen
                        // while the pager moves.
                        collectVisibleTabs()
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }

                    override fun onPageSelected(position: Int) {
                        this@TabbedCategoryFragment.adapter
                            .getCategory(position)
                            .run {
                                // A category without filterId leaves the selected tab unchanged
                                // but still updates the title from its hierarchy log info.
                                filterId?.let {
                                    viewModel.selectTab(it)
                                }
                                viewModel.setCurrentTitle(logInfo?.get("hierarchy"))
                                // Only refresh the feed if no filters are selected
                                if (isFilterListEmpty()) {
                                    refreshFeed()
                                }
                            }
                        logTabClick(position)
                        super.onPageSelected(position)
                    }
                },
            )
        }

    private fun logTabClick(position: Int) {
        // A position outside the adapter's list logs nothing.
        val category = adapter.getCategories().getOrNull(position) ?: return
        with(CategoryLogHelper) { EventLogger.TrackingEvent.CLICK_CATEGORY_PAGE_ITEM.logCategoryEvent(
            viewModel = viewModel,
            title = categoryId,
            page = "product_listing_page",
            action = "click",
            module = "tab_label_module",
            feedData = baseActivity.feedData,
            extras = category.logInfo,
        ) }
    }

    companion object
}
