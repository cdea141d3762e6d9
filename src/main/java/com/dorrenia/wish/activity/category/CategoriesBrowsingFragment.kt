/*
 * A base fragment for category browsing screens hosted by LandingPageActivity. It reads the
 * category id, domain and title from its arguments, and lets subclasses add views to a header
 * container and a tab container. It builds filter pill views whose selections are passed back to
 * the view model. It logs filter clicks, item clicks, impressions, seen tabs and back presses
 * through CategoryLogHelper, using the view model and module names that subclasses supply. A
 * subclass must assign seenTabsPosition and seenTabs before any tab is selected. onStop logs them
 * only when both are initialized.
 */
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
import analytics.amplitude.EventLogger

abstract class CategoriesBrowsingFragment :
    BindingUiFragment<LandingPageActivity, CategoryFeedBinding>(),
    CategoryFilterListener {

    /**
     * Read from the arguments on every access, and throws IllegalStateException if the argument is
     * missing; the same applies to domainName.
     */
    val categoryId: String
        get() = checkNotNull(arguments?.getString("category_id"))
    val domainName: String
        get() = checkNotNull(arguments?.getString("domain_name"))
    /**
     * Read from arguments on access until a non-null value is assigned.
     */
    var categoryTitle: String? = null
        get() = field ?: arguments?.getString("category_title")
    /**
     * Passed to every logging call and receives tab selections from the filter pills.
     */
    abstract val viewModel: BrowseFilterViewModel
    /**
     * Module name for item clicks and for the tab impressions logged in onStop.
     */
    abstract val itemModule: String
    abstract val impressionModule: String
    /**
     * onTabSelected uses this and seenTabs without an initialization check, so selecting a tab
     * before they are assigned throws.
     */
    lateinit var seenTabsPosition: MutableSet<Int>
    lateinit var seenTabs: MutableSet<String>

    override fun createBinding() = CategoryFeedBinding.inflate(layoutInflater)

    /**
     * Each call appends another child to the container and makes the container visible; the same
     * holds for addBottomView with the tab container.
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

    /**
     * Null entries are dropped from both selection lists, and the filter name is taken from the
     * "filter_name" key of logInfo when that map exists.
     */
    override fun onFilterSelectionsChanged(
        logInfo: Map<String, String?>?,
        currentSelections: List<WishFilter?>?,
        updatedSelections: List<WishFilter?>?,
    ) {
        with(CategoryLogHelper) { TrackingEvent.CLICK_CATEGORY_PAGE_FILTERS.logCategoryEvent(
            viewModel,
            categoryId,
            "product_listing_page",
            "click",
            "main_filter_module",
            baseActivity.feedData,
            selectedFilterName = logInfo?.get("filter_name"),
            selectedFilters = currentSelections?.filterNotNull(),
            updatedSelections = updatedSelections?.filterNotNull(),
        ) }
    }

    /**
     * The item click is always logged with logInfo as extras; the category view is logged only
     * when a spec is present, using its caption text.
     */
    override fun onCategorySpecSelected(
        categorySpec: CategoryItemSpec?,
        logInfo: Map<String, String?>?,
    ) {
        with(CategoryLogHelper) { TrackingEvent.CLICK_CATEGORY_PAGE_ITEM.logCategoryEvent(
            viewModel,
            categoryId,
            "product_listing_page",
            "click",
            itemModule,
            baseActivity.feedData,
            extras = logInfo,
        ) }
        categorySpec?.let { EventLogger.logCategoryView(it.captionTextSpec.text, "2") }
    }

    /**
     * Returns null when the fragment has no context. It must be called while the fragment's view
     * exists, because the observer is tied to viewLifecycleOwner and stops when that view is
     * destroyed.
     */
    open fun createFilterView(filterGroups: List<WishFilterGroup>): FilterPillsView? {
        val categoryFeedBinding = binding
        return context?.let { ctx ->
            val browseFilterState =
                viewModel.state.value
            return@let (
                FilterPillsView(ctx).also { filterPillsView ->
                    filterPillsView.setup(
                        filters = filterGroups,
                        listener = this,
                        extraInfo = browseFilterState?.extraInfo
                    )
                    filterPillsView.setCustomizedUIForPills(
                        unselectedBg = R.drawable.background_filter_item_normal,
                        selectedBg = R.drawable.background_filter_item_selected,
                        fontSize = -1,
                        paddingVertical = 4,
                        paddingTopResId = null,
                        paddingBottomResId = null,
                        heightRecyclerResId = null,
                    )
                    filterPillsView.selectedFilters.observe(viewLifecycleOwner) { selectedFilters ->
                        selectedFilters?.let {
                            // Every non-null selection list from the pills selects the tab for
                            // this category, using whatever title categoryTitle returns at that
                            // moment.
                            viewModel.selectTab(
                                tabId = categoryId,
                                title = categoryTitle,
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
            progressBar.setVisibleAnimated(visible)
        }
    }

    /**
     * Both are sets, so repeated selections are recorded once; a null name adds only the position,
     * which lets the two sets differ in size.
     */
    override fun onTabSelected(position: Int, name: String?) {
        seenTabsPosition.add(position)
        name?.let { seenTabs.add(it) }
    }
    fun onFilterOpened() {
    }

    fun onFilterClosed() {
    }

    override fun onStart() {
        // The impression is logged only when the state is already loaded at start, so a start that
        // comes before loading finishes logs nothing. Logging runs before super.onStart.
        if (viewModel.state.value?.isLoaded == true) {
            with(CategoryLogHelper) { TrackingEvent.IMPRESSION_CATEGORY_PAGE.logCategoryEvent(
                viewModel,
                categoryId,
                "product_listing_page",
                "impression",
                impressionModule,
                baseActivity.feedData,
            ) }
            categoryTitle?.let { categoryTitle -> EventLogger.logCategoryFilters(categoryTitle, null) }
        }
        super.onStart()
    }

    override fun onStop() {
        // The sets are joined in their iteration order, for example positions 0 and 2 become
        // "0,2". They are never cleared, so a later stop logs everything gathered since they were
        // assigned.
        if (this::seenTabsPosition.isInitialized && this::seenTabs.isInitialized) {
            with(CategoryLogHelper) { TrackingEvent.IMPRESSION_CATEGORY_TABS_PER_CATEGORY.logCategoryEvent(
                viewModel,
                categoryId,
                "product_listing_page",
                "impression",
                itemModule,
                baseActivity.feedData,
                seenTabs = seenTabs.joinToString(separator = ","),
                seenTabsPosition = seenTabsPosition.joinToString(separator = ","),
            ) }
        }

        super.onStop()
    }

    /**
     * Logs the back press first; the returned result comes entirely from super.
     */
    override fun handleBackPressed(): Boolean {
        with(CategoryLogHelper) { TrackingEvent.CLICK_CATEGORY_PAGE_BACK_PRESS.logCategoryEvent(
            viewModel,
            categoryId,
            "product_listing_page",
            "click",
            "back_module",
            baseActivity.feedData,
        ) }

        return super.handleBackPressed()
    }

}
