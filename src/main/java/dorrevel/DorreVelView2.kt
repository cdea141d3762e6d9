/*
 * Lays out a tab strip above a pager of feed pages, sized from the visible window height and
 * resized each time the live spin index changes. setup must run before any other use: it builds
 * the adapter and attaches it to the pager, fills and styles the strip, queues the first tab's
 * feed spec in an activity-scoped view model and starts reporting tab impressions. A page
 * selection notifies each attached FeedPageVisibility page and reports a click to the tracker. Tab
 * visibility from the strip reports each tab index once, until pauseFeed or tearDown clears the
 * set.
 */
package dorrevel

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import api.converter.SpinIndexHolder
import app.binding.ViewPagerTabsBinding
import app.fonts.ColorUtil
import app.livedata.LazyViewModelFactory
import app.livedata.ObserverAttachListener
import app.text2.findBaseActivity
import app.text2.getChildViews
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setVerticalPaddingRes
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.loading.LoadingPageView
import com.dorrenia.wish.ui.universalfeed.view.AbsFeedView
import config.ExperimentDataCenter
import unnamed.SectionFeedView

class DorreVelView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), LoadingPageView.Listener {

    /**
     * Both lateinit fields are assigned in setup, and any call that reaches them before setup
     * throws.
     */
    private lateinit var adapter: DorreVelAdapter
    private lateinit var interactionHandler: DorreVelTracker

    /**
     * Set from the spec in setup before setupTabStrip, which reads it through hasTabs.
     */
    private var tabCount: Int = 0
    private var modulePosition = -1
    /**
     * Latest spin index; computeFeedHeight adds it directly into the pixel sum it subtracts.
     */
    private var selectedTab = 0
    private val binding = ViewPagerTabsBinding.inflate(getLayoutInflater(), this)

    /**
     * Tab indices already reported as impressions, so each index is reported once until the set is
     * cleared.
     */
    private val impressionTabs = mutableSetOf<Int>()

    /**
     * Taken from the activity's ViewModel store so the queued spec is shared within the activity;
     * when no activity is found, a fresh unshared instance is used.
     */
    private val viewModel: DorreVelViewModel by lazy {
        findBaseActivity(this)?.let {
            ViewModelProviders.of(it, LazyViewModelFactory(::DorreVelViewModel))[DorreVelViewModel::class.java]
        } ?: DorreVelViewModel()
    }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // At construction selectedTab is still 0, so this is the height before any spin index
        // arrives.
        layoutParams.height = computeFeedHeight()
        with(binding) {
            tabStrip.setTabPaddingLeftRight(0)

            // Derived from the height set just above, so these two steps must stay in this order.
            pager.layoutParams.height = computeSpacerHeight()
        }
        // Bound to the activity's lifecycle; each new spin index resizes both the view and the
        // pager.
        findBaseActivity(this)?.let { context ->
            SpinIndexHolder.getSpinIndexLive().observe(context) { newSpinIndex ->
                selectedTab = newSpinIndex
                updateHeights()
            }
        }
    }

    override fun hasTabs(): Boolean = tabCount > 0

    private fun styleTabStrip(numTabs:Int, textSpec :WishTextViewSpec) {
        with(binding.tabStrip) {
            // Three or fewer tabs are justified across the width; more tabs get fixed left and
            // right padding instead.
            if (numTabs <= 3) {
                // match width
                setAlignJustify(true)
            } else {
                getDimensionPixelSize(R.dimen.sixteen)
                setTabPaddingLeftRight(getDimensionPixelSize(R.dimen.twenty_two))
            }
            setIndicatorHeight(getDimensionPixelSize(R.dimen.three))
            setVerticalPaddingRes(R.dimen.tab_strip_vertical_padding)
            setIndicatorColorResource(R.color.main_primary)
            setDividerColorResource(R.color.light_gray1)
            setTextSpec(textSpec)
            setVisible()
        }
    }

    private fun setupTabStrip(tabSpec: DorreVelModuleSpec) {
        val tabStrip = binding.tabStrip
        if (!hasTabs()) {
            return
        }
        // Tabs reach the adapter before setViewPager so the strip reads the new count and titles.
        adapter.setTabs(tabSpec.tabItems, tabSpec)

        // The first tab's title spec styles every tab; index 0 exists because hasTabs passed.
        styleTabStrip(tabCount, tabSpec.tabItems[0].title)

        tabStrip.setViewPager(binding.pager, null)
    }

    private fun setupPager(){
        with(binding) {
            pager.offscreenPageLimit = 1
            pager.adapter = adapter // attach to current pager
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {

                    // Each attached page implementing FeedPageVisibility gets one call per
                    // selection: onSelected2 for the adapter's current view, onDeselected for the
                    // rest.
                    for(page in pager.getChildViews()){
                        if(page is FeedPageVisibility) {
                            if(page === adapter.getCurrentView()) {
                                page.onSelected2()
                            }else{
                                page.onDeselected()
                            }
                        }
                    }


                    // Reported as a click on the newly selected tab, tagged with this module's
                    // position.
                    interactionHandler.onClick(adapter.getTab(position), modulePosition)
                    super.onPageSelected(position)
                }
            })
        }
    }

    override fun isRefreshable(): Boolean = false

    override fun retryLoading(): Boolean {
        // Retry is handled only when the experiment flag is on; otherwise false is returned and
        // nothing reloads.
        if (!ExperimentDataCenter.instance.isRefreshCurrentTabEnabled()) {
            return false
        }

        // Resets the one-shot loading state before the current page reloads; a page that is not a
        // SectionFeedView is not reloaded, but true is still returned.
        viewModel.loadingState.value = false
        (adapter.getCurrentView() as? SectionFeedView)?.reload()
        return true
    }

    private fun bindFeedSpec(tabSpec: DorreVelModuleSpec) {
        if (tabSpec.tabItems.isEmpty()) {
            return
        }
        // Only the first tab's feed spec is queued, keyed by that tab's section code; a null spec
        // queues nothing.
        val spec = tabSpec.tabItems[0].feedSpec
        if (spec != null) {
            viewModel.setFeedSpec(spec, getFirstTabId(tabSpec))
        }
    }

    private fun getFirstTabId(spec: DorreVelModuleSpec): String = spec.tabItems[0].pageSectionCode

    private fun observeVisibleTabs() {
        with(binding) {
            val liveData = tabStrip.getVisibleTabs()
            val observer = object : Observer<List<Number>> {
                    override fun onChanged(visibleIndices: List<Number>) {
                        visibleIndices
                            ?.forEach {
                                val index = it.toInt()
                                // The bound check skips indices beyond the adapter's pages, and
                                // add returning false skips tabs already reported.
                                if (index < adapter.count && impressionTabs.add(index)) {
                                    interactionHandler.onImpression(adapter.getTab(index), modulePosition)
                                }
                            }
                    }
                }
            // observeForever is not tied to a lifecycle, so the attach-state listener is given
            // both the live data and the observer to manage with the view's attachment.
            liveData.observeForever(observer)
            addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
        }
    }


    /**
     * Window frame height minus the sum of two dimensions and the spin index, then minus one more
     * dimension. For example, with a 2000 px frame, dimensions of 600, 50 and 105 px and
     * selectedTab 2, the result is 2000 - (600 + 2 + 100) - 105 = 1193.
     */
    private fun computeFeedHeight(): Int = getScreenHeight().minus(
        getDimensionPixelSize(R.dimen.six_zero_zero)
            .plus(selectedTab)
            .plus(
                getDimensionPixelSize(R.dimen.fifty)
                    .times(2)
            ))
        .minus(getDimensionPixelSize(R.dimen.one_zero_five))


    /**
     * Reads layoutParams.height, so the container height must be set first.
     */
    private fun computeSpacerHeight(): Int =
        layoutParams.height.minus(getDimensionPixelSize(R.dimen.sixteen_nine_zero))

    private fun updateHeights() {
        layoutParams.height = computeFeedHeight()
        binding.pager.layoutParams.height = computeSpacerHeight()
        // One layout pass applies both new heights.
        requestLayout()
    }

    @Suppress("deprecation")
    private fun getScreenHeight(): Int {
        val rect = Rect()
        // With no activity the rect stays empty, so the height is 0.
        findBaseActivity(this)?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        return rect.height()
    }

    private fun setTextSpec(textSpec: WishTextViewSpec) {
        with(binding.tabStrip) {
            setTextColor(ColorUtil.parseColorOrDefault(textSpec.color, Color.BLACK))
            setTextSize(textSpec.textSize)
            setTextStyles(Typeface.BOLD, 0)
        }
    }

    override fun pauseFeed() {
        // Clearing lets every tab be reported again on its next visibility update.
        impressionTabs.clear()
        (adapter.getCurrentView() as? SectionFeedView)?.pauseFeed()
    }

    fun tearDown() {
        // Destroys each attached page; every pager child is cast to AbsFeedView.
        binding.pager.getChildViews().forEach {
            (it as AbsFeedView<*, *, *>).destroy()
        }
        binding.pager.clearOnPageChangeListeners()
        impressionTabs.clear()
    }

    fun resumeFeed() {
        (adapter.getCurrentView() as? SectionFeedView)?.onFeedSelected()
    }

    fun setup(spec: DorreVelModuleSpec, interactionHandler: DorreVelTracker, modulePosition: Int) {
        // tabCount must be set before setupTabStrip, and the adapter must exist before setupPager
        // attaches it.
        tabCount = spec.tabItems.size
        adapter = DorreVelAdapter()
        setupPager()
        setupTabStrip(spec)
        bindFeedSpec(spec)
        observeVisibleTabs()
        this.interactionHandler = interactionHandler
        this.modulePosition = modulePosition
    }
}
