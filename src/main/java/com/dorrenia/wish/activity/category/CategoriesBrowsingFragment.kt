package com.dorrenia.wish.activity.category

import analytics.EventLogger.TrackingEvent
import android.view.View
import app.binding.CategoryFeedBinding
import browse.filters.BrowseFilterViewModel
import app.categories.state.BrowseStateHolder
import app.categories.CategoryFilterListener
import app.categories.CategoryLogHelper
import app.categories.model.CategoryItemSpec
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishFilterGroup
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import app.text2.setVisible
import app.text2.setVisibleAnimated
import app.filter.FilterPillsView
import tracking.CategoryViewTracker

abstract class CategoriesBrowsingFragment :
    BindingUiFragment<LandingPageActivity, CategoryFeedBinding>(),
    CategoryFilterListener {

    /**
     * Read from arguments on every access. Throws IllegalStateException if the key is absent.
     */
    val categoryId: String
        get() = checkNotNull(arguments?.getString("category_id"))
    val domainName: String
        get() = checkNotNull(arguments?.getString("domain_name"))
    /**
     * Read once, when the fragment instance is constructed, unlike the getters above.
     */
    var categoryTitle: String? = arguments?.getString("category_title")
    abstract val viewModel: BrowseFilterViewModel
    abstract val itemModule: String
    abstract val impressionModule: String
    /**
     * Subclasses must assign both sets before onTabSelected runs, or it throws. onStop skips tab
     * logging until both are set.
     */
    lateinit var seenTabsPosition: MutableSet<Int>
    lateinit var seenTabs: MutableSet<String>

    override fun createBinding() = CategoryFeedBinding.inflate(layoutInflater)

    /**
     * Each call appends another view to the container and makes the container visible.
     */
    open fun addTopView(view: View) {
        val categoryFeedBinding = binding
        categoryFeedBinding.headerContainer.addView(view)
        categoryFeedBinding.headerContainer.setVisible()
    }

    open fun addBottomView(view: View) {
        val categoryFeedBinding = binding
        categoryFeedBinding.tabContainer.addView(view)
        categoryFeedBinding.tabContainer.setVisible()
    }

    override fun onFilterSelectionsChanged(
        logInfo: Map<String, String?>?,
        currentSelections: List<WishFilter>,
        updatedSelections: List<WishFilter>,
    ) {
        CategoryLogHelper.logCategoryEvent(
            TrackingEvent.CLICK_CATEGORY_PAGE_FILTERS,
            viewModel,
            categoryId,
            "product_listing_page",
            "click",
            "main_filter_module",
            baseActivity.feedData,
            filterModule = logInfo?.get("filter_name"),
            oldSelectedFilters = currentSelections,
            newSelectedFilters = updatedSelections,
        )
    }

    override fun onCategorySpecSelected(
        categorySpec: CategoryItemSpec,
        logInfo: Map<String, String?>?,
    ) {
        CategoryLogHelper.logCategoryEvent(
            TrackingEvent.CLICK_CATEGORY_PAGE_ITEM,
            viewModel,
            categoryId,
            "product_listing_page",
            "click",
            itemModule,
            baseActivity.feedData,
            otherParams = logInfo,
        )
        CategoryViewTracker.logCategoryView(categorySpec.captionTextSpec.text, "2")
    }

    /**
     * Returns null when the fragment has no context. Must run after the view exists, because the
     * observer below is bound to viewLifecycleOwner.
     */
    open fun createFilterView(filterGroups: List<WishFilterGroup>): FilterPillsView? {
        val categoryFeedBinding = binding
        return context?.let { ctx ->
            val browseFilterState =
                (viewModel.getBrowseFilterState().getValue() as BrowseStateHolder?)
            return@let (
                FilterPillsView(ctx).also { filterPillsView ->
                    filterPillsView.setup(
                        filters = filterGroups,
                        screenListener = this,
                        selectedFilters = browseFilterState?.getSelectedFilters()
                    )
                    filterPillsView.setCustomizedUIForPills(
                        resId = R.drawable.background_filter_item_selected,
                        resIdNormal = R.drawable.background_filter_item_normal,
                        extraPadding = 16,
                        resIdPill = 0,
                        textColor = R.color.selector_filter_item,
                        textSizeSelected = R.dimen.filter_pill_selected_text_size,
                        textSizeNormal = R.dimen.filter_pill_regular_text_size
                    )
                    // Observation stops when the view is destroyed. Null selections never trigger
                    // selectTab.
                    filterPillsView.selectedFilters.observe(viewLifecycleOwner) { selectedFilters ->
                        selectedFilters?.let {
                            viewModel.selectTab(
                                categoryId = categoryId,
                                tabTitle = categoryTitle,
                                selectedFilters = selectedFilters
                            )
                        }
                    }
                }
                )
        }
    }

    fun setProgressVisible(visible: Boolean) {
        val categoryFeedBinding = binding
        with(categoryFeedBinding) {
            progressSpinner.setVisibleAnimated(visible)
        }
    }

    /**
     * Sets keep each position and name once, however often a tab is reselected.
     */
    override fun onTabSelected(position: Int, name: String) {
        seenTabsPosition.add(position)
        seenTabs.add(name)
    }
    override fun onFilterOpened() {
    }

    override fun onFilterClosed() {
    }

    override fun onStart() {
        // The impression is logged only once the browse state has loaded. It is logged again on
        // every start after that.
        if ((viewModel.getBrowseFilterState().getValue() as BrowseStateHolder?)?.hasLoaded() == true) {
            CategoryLogHelper.logCategoryEvent(
                TrackingEvent.IMPRESSION_CATEGORY_PAGE,
                viewModel,
                categoryId,
                "product_listing_page",
                "impression",
                impressionModule,
                baseActivity.feedData,
            )
            categoryTitle?.let { categoryTitle -> CategoryViewTracker.logCategoryFilters(categoryTitle, null) }
        }
        super.onStart()
    }

    override fun onStop() {
        // Both sets are sent as comma-joined strings, e.g. positions {0, 2} become "0,2".
        if (this::seenTabsPosition.isInitialized && this::seenTabs.isInitialized) {
            CategoryLogHelper.logCategoryEvent(
                TrackingEvent.IMPRESSION_CATEGORY_TABS_PER_CATEGORY,
                viewModel,
                categoryId,
                "product_listing_page",
                "impression",
                itemModule,
                baseActivity.feedData,
                tabName = seenTabs.joinToString(separator = ","),
                tabPositions = seenTabsPosition.joinToString(separator = ","),
            )
        }

        super.onStop()
    }

    override fun handleBackPressed(): Boolean {
        // Logged before the back press is handed to the superclass.
        CategoryLogHelper.logCategoryEvent(
            TrackingEvent.CLICK_CATEGORY_PAGE_BACK_PRESS,
            viewModel,
            categoryId,
            "product_listing_page",
            "click",
            "back_module",
            baseActivity.feedData,
        )

        return super.handleBackPressed()
    }

}
