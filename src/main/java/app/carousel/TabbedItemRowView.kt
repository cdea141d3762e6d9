/*
 * Builds a vertically stacked tabbed product row: a header, a tab strip and a view pager whose
 * pages are carousels supplied by TabbedModuleAdapter. Nothing shows until setup runs. It obtains
 * an activity-scoped TabbedItemRowViewModel, creates the adapter, wires the pager and tab strip,
 * then observes the view model's state. Each emitted state is pushed tab by tab into the adapter,
 * which renders it into the carousel pages that already exist. Selecting a page tracks an
 * impression on that tab's carousel and asks the view model to load more tabs.
 */
package app.carousel

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.binding.TabbedItemRowBinding
import app.feed.events.ProductEventHandler
import feed2.FeedData
import feed2.FeedTileLogger
import app.elvelin.ElveLinHelpers
import app.fonts.ColorUtil
import app.livedata.LazyViewModelFactory
import app.text2.findBaseActivity
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.TabbedItemRowSpec
import com.dorrenia.wish.api.model.TabbedItemRowTabSpec
import com.dorrenia.wish.api.service.standalone.TabbedProductsRequest
import com.dorrenia.wish.ui.view.ViewDelegates
import kotlinx.coroutines.Dispatchers

class TabbedItemRowView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {
    private val binding: TabbedItemRowBinding = TabbedItemRowBinding.inflate(getLayoutInflater(), this)
    // Null until setup runs; before that renderState and the page listener skip it.
    private var adapter: TabbedModuleAdapter? = null
    private val tabStartPadding: Int = getDimensionPixelSize(R.dimen.one_and_a_quarter_keyline)
    private val tabEndPadding: Int = getDimensionPixelSize(R.dimen.two_keyline)
    // Base logging data, read only in setup, where it seeds the impression params with the
    // horizontal-scroll feed type and an empty feed id.
    private var moduleInfo: FeedData =
        FeedData(
            feedType = FeedTileLogger.FeedType.HORIZONTAL_SCROLL_VIEW.toString(),
            feedId = "",
        )
    // Null before setup, or when no base activity is found; in that case no state is observed and
    // no tab data is requested.
    private var viewModel: TabbedItemRowViewModel? = null
    private var interactionHandler: ProductEventHandler? = null

    init {
        // Full width, with height wrapping the header, tab strip and pager stacked vertically.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        orientation = LinearLayout.VERTICAL
    }

    // Sends every tab spec in the state to the adapter by tab id. The adapter only renders tabs
    // whose carousel is already instantiated, so the others are skipped. Does nothing before the
    // adapter exists.
    private fun renderState(newState: TabbedItemRowViewState) {
        adapter?.let { adapter ->
            newState.tabSpecs.forEach { tabRowSpec ->
                adapter.updateTab(tabRowSpec.tabId, tabRowSpec)
            }
        }
    }

    private fun setupViewPager() {
        binding.viewPager.apply {
            // The adapter must be created before this runs, because it is assigned to the pager
            // here.
            adapter = this@TabbedItemRowView.adapter
            resetHeightTracking()
            addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageSelected(position: Int) {
                        this@TabbedItemRowView.adapter?.let { adapter ->
                            val tabId =
                                viewModel?.viewStateLiveData?.value?.tabSpecs?.get(position)?.tabId ?: ""
                            adapter.refreshTab(tabId, position)
                        }
                        // Passes the selected tab's id, or null when there is no view state yet.
                        viewModel?.loadMoreTabsIfNecessary(
                            viewModel?.viewStateLiveData?.value?.tabSpecs?.get(position)?.tabId,
                        )
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int,
                    ) {
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                },
            )
        }
    }

    fun setup(
        modulePosition: Int,
        tabbedItemRowSpec: TabbedItemRowSpec,
        interactionHandler: ProductEventHandler,
        feedItemId: String,
        shouldPassTabbedModuleIds: Boolean,
    ) {
        // The view model is keyed by "tabbed_module" plus feedItemId within the activity's store.
        // Rebinding the same feed item reuses one view model and its loaded state, while each feed
        // item gets its own. The factory runs only when no view model exists under that key.
        viewModel = findBaseActivity()?.let { activity ->
            ViewModelProviders.of(
                activity,
                LazyViewModelFactory {
                    TabbedItemRowViewModel(
                        TabbedProductsRequest(),
                        TabStateReducer(),
                        Dispatchers.IO,
                    )
                },
            )[
                "tabbed_module" + feedItemId,
                TabbedItemRowViewModel::class.java,
            ]
        }
        this@TabbedItemRowView.interactionHandler = interactionHandler
        setupHeader(tabbedItemRowSpec)
        // The reload callback reads viewModel when it is invoked, not when the adapter is built,
        // so it sees the view model assigned above.
        adapter = TabbedModuleAdapter(
            context,
            modulePosition,
            tabbedItemRowSpec,
            binding.viewPager,
            this.interactionHandler,
            shouldPassTabbedModuleIds,
            { viewModel?.loadMoreTabsIfNecessary() },
        )
        // Pager setup needs the adapter just built. The tab strip is linked to the pager
        // afterwards, so the pager already has its adapter by then.
        setupViewPager()
        setupTabStrip(tabbedItemRowSpec.tabs)
        viewModel?.also {
            // Observation is bound to the base activity's lifecycle rather than this view's, so it
            // lasts as long as the activity.
            it.viewStateLiveData.observe(getBaseActivity()) { state ->
                renderState(state)
            }
            // Impression params start from the module's feed data, then gain the spec's log info.
            // module_id is written last, so it overrides any module_id entry from the log info.
            val impressionParams = ElveLinHelpers.feedDataParams(moduleInfo)
            tabbedItemRowSpec.logInfo?.let { logInfo ->
                impressionParams.putAll(logInfo)
            }
            tabbedItemRowSpec.moduleId?.let { moduleId ->
                impressionParams["module_id"] = moduleId
            }
            // The initial spec and the position-indexed impression params reach the view model
            // before the first load request below.
            it.setInitialSpec(
                tabbedItemRowSpec,
                ElveLinHelpers.pageModuleIndexParams(impressionParams, modulePosition),
            )
            // The initial request carries no tab id, unlike the page listener, which passes the
            // selected tab.
            it.loadMoreTabsIfNecessary()
        }
    }

    private fun setupHeader(tabbedItemRowSpec: TabbedItemRowSpec) {
        binding.headerView.setup(
            titleSpec = tabbedItemRowSpec.title,
            subTitleSpec = tabbedItemRowSpec.subtitle,
            timerSpec = tabbedItemRowSpec.countdownTimerSpec,
            actionTextSpec = null,
        )
        binding.headerView.updateLayoutParams<MarginLayoutParams> {
            marginStart = getDimensionPixelSize(R.dimen.half_grid_keyline)
        }
    }

    private fun setupTabStrip(tabs: List<TabbedItemRowTabSpec>) {
        binding.tabStrip.apply {
            // Puts tabStartPadding before the first tab and tabEndPadding after the last. Clipping
            // is turned off below so tabs can draw into that padding.
            setPaddingRelative(
                tabStartPadding,
                paddingTop,
                tabEndPadding,
                paddingBottom,
            )
            clipChildren = false
            clipToPadding = false
            findBaseActivity()?.getTabStyleManager()?.styleTabStrip(this)
            // Text size and color come from the first tab's title only and apply to the whole
            // strip. An unparseable color falls back to black. With no tabs, or no title on the
            // first tab, the strip keeps the styling from the tab style manager.
            if (tabs.isNotEmpty()) {
                tabs.first().title?.let { tabTextSpec ->
                    setTextSize(tabTextSpec.textSize)
                    setTextColor(
                        ColorUtil.parseColorOrDefault(
                            tabTextSpec.color,
                            Color.BLACK,
                        ),
                    )
                }
            }
            val endTabPaddingFromSpec = getDimensionPixelSize(R.dimen.one_keyline)
            val tabPadding = getDimensionPixelSize(R.dimen.base_grid_keyline)
            // Every tab gets base_grid_keyline horizontal padding, with one_keyline added at its
            // end. The same one_keyline is the indicator's end padding, and the indicator offset
            // equals the strip's start padding.
            setTabPadding(
                tabPadding,
                getDimensionPixelSize(R.dimen.half_grid_keyline),
                tabPadding + endTabPaddingFromSpec,
                getDimensionPixelSize(R.dimen.one_and_half_grid_keyline),
            )
            setIndicatorOffset(tabStartPadding)
            setIndicatorEndPadding(endTabPaddingFromSpec)
            // One CUSTOM_TAB entry per tab, so the array length matches the adapter's page count.
            tabTypes = Array(tabs.size) { ViewDelegates.TabType.CUSTOM_TAB }
            setTextStyles(
                Typeface.BOLD,
                Typeface.NORMAL,
            )
            viewPager = binding.viewPager
            setUnderlineColor(R.color.rose_90)
        }
    }

    companion object
}
