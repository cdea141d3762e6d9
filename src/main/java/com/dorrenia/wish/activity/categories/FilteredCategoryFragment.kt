/*
 * Shows a filtered product listing for one category domain. It uses a BrowseFilterViewModel scoped
 * to the host activity and redraws on each observed state. renderState adds the header views, the
 * filter pills and the feed at most once each, because the state can emit many times; a flag on
 * the fragment guards each addition. When a loaded state carries an age verification spec and the
 * user has no consent on record, a gate opens. Verifying reloads the page, and dismissing finishes
 * the activity.
 */
package com.dorrenia.wish.activity.categories

import analytics.EventLogger
import analytics.amplitude.EventLogger as AmplitudeLogger
import app.binding.CategoryFeedBinding
import app.categories.CategoryLogHelper
import app.livedata.LazyViewModelFactory
import app.text2.setVisible
import browse.filters.BrowseFilterViewModel
import app.categories.state.BrowseStateHolder
import app.categories.feed.CollectionCategoryFeed
import telteto.TelteToView
import app.feed.events.ModuleEventTracker
import app.categories.model.CategoriesRowSpec
import app.filter.FilterPillsView
import app.category.CategoryModuleHandler
import com.dorrenia.wish.activity.category.CategoriesBrowsingFragment
import com.dorrenia.wish.api.model.TelteToSpec
import com.dorrenia.wish.api.model.WishFilterGroup
import com.dorrenia.wish.category.view.SubCategoryScrollView
import com.dorrenia.wish.dialog.ageverification.AgeVerificationGate
import com.google.android.material.appbar.AppBarLayout
import config.ExperimentDataCenter
import config.AppContext
import androidx.lifecycle.ViewModelProviders

class FilteredCategoryFragment : CategoriesBrowsingFragment() {

    /**
     * Created on first access, which needs baseActivity to be available. It is scoped to the
     * activity, so every fragment of that activity gets the same instance.
     */
    private val viewModelLazy = lazy { createViewModel(this) }
    override val viewModel: BrowseFilterViewModel by viewModelLazy

    /**
     * One-shot flags that keep repeated state emissions from adding views or logging twice.
     * Nothing in this class resets them, so they last for the life of the fragment instance.
     */
    private var hasRenderedSpecs = false
    private var feedAttached = false
    private var ageVerificationShown = false

    /**
     * Passed as the module argument of the category page impression event logged in renderState.
     */
    override val impressionModule: String = "product_listing_page_module"

    override val itemModule: String = "tab_icon_module"

    override fun createBinding(): CategoryFeedBinding {
        return CategoryFeedBinding.inflate(layoutInflater)
    }

    override fun onBindingReady(binding: CategoryFeedBinding) {
        // The inherited seen-tab sets start empty each time a view is bound.
        seenTabs = mutableSetOf()
        seenTabsPosition = mutableSetOf()
        viewModel.selectTab(domainName)
        viewModel.selectTab(
            tabId = domainName,
            title = categoryTitle,
            selectedFilters = emptyList()
        )
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed. A new view
        // registers a fresh observer.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            renderState(state)
        }

        // The first load uses no filters. onAgeVerified repeats this same call.
        viewModel.loadPage(domainName, emptyList())

        // The three flags are distinct bits, so + combines them like a bitwise or. The app bar
        // scrolls away with the content, comes back on any downward scroll and snaps fully open or
        // shut. The params are reassigned so the layout picks up the change.
        if (ExperimentDataCenter.isHideFilterOnScrollUpEnabled()) {
            val params = binding.appBar.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL + AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS +
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            binding.appBar.layoutParams = params
        }
    }

    private fun renderState(state: BrowseStateHolder?) {
        // Null states are ignored. Loading states also return here, so nothing below runs until
        // loading has finished.
        state ?: return

        if (state.isLoading) return

        setProgressVisible(state.isLoading)

        // Carousel + sub-categories render once incoming.
        if (!hasRenderedSpecs) {
            state.telteToSpec?.let { spec ->
                addCarousel(spec)
                hasRenderedSpecs = true
            }
            state.categoriesRowSpec?.let { spec ->
                addSubCategories(spec)
                hasRenderedSpecs = true
            }
        }

        val filterGroups = state.filterGroups
        // Filters attach once, on the first state with a non-empty group list.
        if (!filterGroups.isNullOrEmpty() && !filtersAttached) {
            showFilters(filterGroups)
        }

        // Attach feed once
        if (state.isLoaded && !feedAttached) {
            setupFeed()
            with(CategoryLogHelper) { EventLogger.TrackingEvent.IMPRESSION_CATEGORY_PAGE.logCategoryEvent(
                viewModel,
                domainName,
                "product_listing_page",
                "impression",
                impressionModule,
                baseActivity.feedData
            ) }
            // The title from extraInfo is used only when none was given. It also updates the
            // activity toolbar.
            if (categoryTitle.isNullOrEmpty()) {
                categoryTitle = state.extraInfo?.feedTitle
                categoryTitle?.let { baseActivity.updateTitle(it) }
            }
            categoryTitle?.let { AmplitudeLogger.logCategoryFilters(categoryName = it, filters = null) }
        }

        // The flag is set before the consent check. The gate is therefore considered once per
        // fragment, even when the user has already consented.
        if (state.isLoaded && !ageVerificationShown) {
            state.extraInfo?.let {
                if (it.hasAgeVerificationSpec) {
                    ageVerificationShown = true
                    baseActivity?.let { page ->
                        val userAgeInfo = AppContext.getInstance().ageConsentInfo
                        // Missing consent info counts the same as a false value.
                        if (userAgeInfo == null || !userAgeInfo.value) {
                            AgeVerificationGate.showAgeVerificationIfNeeded(
                                activity = page,
                                requiresAgeVerification = true,
                                onVerified = { this.onAgeVerified() },
                                onDismiss = { this.onAgeDeclined() }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Set by showFilters; renderState checks it so pills are added once.
     */
    private var filtersAttached: Boolean = false

    private fun showFilters(filterGroups: List<WishFilterGroup>) {
        // The cast throws if createFilterView returns any view other than a FilterPillsView.
        val filtersView = createFilterView(filterGroups) as FilterPillsView
        addBottomView(filtersView)
        filtersAttached = true
    }

    private fun setupFeed() {
        val feedView = binding.feedView
        feedView.setup(categoryId, domainName, false, viewModel)
        feedView.setVisible()
        feedAttached = true
    }

    private fun addCarousel(spec: TelteToSpec) {
        // With no context (the fragment is detached), no carousel is created and nothing is added.
        val carousel = context?.let { TelteToView(it) }
        carousel?.setup(
            modulePosition = -1,
            spec = spec,
            interactionHandler = ModuleEventTracker()
        )
        carousel?.let { addTopView(it) }
    }

    private fun addSubCategories(spec: CategoriesRowSpec) {
        val subs = context?.let {
            SubCategoryScrollView(it).apply {
                setup(
                    -1,
                    spec,
                    CategoryModuleHandler(
                        this@FilteredCategoryFragment,
                        baseActivity.feedData?.copy(
                            feedId = "tabbed_category_page_module"
                        )
                    )
                )
                // Runs after setup so the view draws with the spec and handler it was just given.
                refresh()
            }
        }
        subs?.let { addTopView(it) }
    }

    private fun onAgeVerified() {
        viewModel.loadPage(domainName, emptyList())
    }

    private fun onAgeDeclined() {
        baseActivity?.finish()
    }

    companion object {
        /**
         * The factory runs only when the activity's store has no BrowseFilterViewModel yet.
         * Otherwise the stored instance is returned, so it outlives recreation of this fragment.
         */
        private fun createViewModel(fragment: FilteredCategoryFragment): BrowseFilterViewModel {
            val activity = fragment.baseActivity
            return ViewModelProviders.of(
                activity,
                LazyViewModelFactory(::createViewModelInstance)
            )[BrowseFilterViewModel::class.java]
        }

        /**
         * Each new view model gets its own CollectionCategoryFeed.
         */
        private fun createViewModelInstance(): BrowseFilterViewModel = BrowseFilterViewModel(CollectionCategoryFeed())
    }
}
