/*
 * Hosts the promo carousel. `setup` builds a `TelteToAdapter` over the spec's items, hands the
 * pager to an auto-scroll manager, and observes its selected page so that each newly shown page is
 * refreshed and reported as an impression. The view is also the `PromoMediaListener` given to the
 * pages, so media events restart auto-scroll. `currentPosition` and `trackedPositions` persist
 * across page-change callbacks, and `release` stops the manager and resets visibility tracking.
 */
package telteto

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.binding.ViewPagerBinding
import app.feed.events.ModuleEventHandler
import app.livedata.ObserverAttachListener
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setVisible
import app.ui.extensions.gridSpanCount
import carousel.AutoScrollViewPagerManager as AutoScrollManager
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.TelteToSpec
import com.dorrenia.wish.ui.viewpager.SafeWrappingViewPager
import crashreporting.CrashReporter
import spans.ViewVisibilityHelper

class TelteToView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PromoMediaListener {
    /**
     * Pages implementing this receive `refresh()` when selected; `PromoBannerView` forwards it to
     * its media playback.
     */
    interface RefreshablePage {
        fun refresh()
    }

    private var pagerController: AutoScrollManager? = null
    private var adapter: TelteToAdapter? = null
    private var currentPosition: Int = 0
    private val binding = ViewPagerBinding.inflate(getLayoutInflater(), this, true)

    /**
     * A span count of 4 gives 0.9 / 3 = 0.3, and 3 gives 0.45. A span count of 2 or less returns
     * null, so the adapter gets no page width.
     */
    private fun getPagerAdapterWidthIfNecessary(): Float? {
        var gridSpanCount: Int? = app.ui.extensions.gridSpanCount
        if (gridSpanCount!! <= 2) {
            gridSpanCount = null
        }

        // With more than two grid columns, each page takes a fraction of the carousel width
        return if (gridSpanCount != null) 0.9f / (gridSpanCount - 1) else null
    }

    /**
     * The same set is passed to every `onPromoImpression` call for this view instance; nothing
     * here clears it.
     */
    private val trackedPositions = mutableSetOf<Int>()

    /**
     * The view spans the full width, wraps its height, and gets a top margin of the
     * `sixteen_padding` size.
     */
    init {
        val topMargin = getDimensionPixelSize(R.dimen.sixteen_padding)
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, topMargin, 0, 0)
        }
    }

    override fun onMediaEvent() {
        pagerController?.restartAutoScroll()
    }

    fun release() {
        pagerController?.release()
        ViewVisibilityHelper.reset(this)
    }

    fun setup(
        modulePosition: Int,
        spec: TelteToSpec,
        interactionHandler: ModuleEventHandler
    ) {
        val carouselItems = spec.items
        // An empty list hides the view, records the exception and returns before any adapter or
        // manager is created.
        if (carouselItems.isEmpty()) {
            visibility = GONE
            CrashReporter.recordException(IllegalStateException("Top promo module on home page has empty item list"))
            return
        }

        val pagerWidthFraction = getPagerAdapterWidthIfNecessary()

        val carouselAdapter = TelteToAdapter(
            context = context,
            modulePosition = modulePosition,
            items = carouselItems,
            interactionHandler = interactionHandler,
            telteToMediaEventListener = this,
            pageWidth = pagerWidthFraction
        )

        pagerController = AutoScrollManager(binding.viewPager)

        binding.viewPager.apply {
            adapter = carouselAdapter
            // Every page stays instantiated, so `findViewWithTag` in `notifyPageChanged` can reach
            // whichever page is selected.
            offscreenPageLimit = carouselAdapter.count
        }

        pagerController?.apply {
            // The observer ignores null values. Both the LiveData and the observer go to an
            // attach-state listener on the pager.
            getSelectedPage()?.let {
                val observer = Observer<Int> {
                    it?.let { toShow ->
                        binding.viewPager.notifyPageChanged(
                            carouselAdapter,
                            interactionHandler,
                            modulePosition,
                            toShow
                        )
                    }
                }
                it.observeForever(observer)
                binding.viewPager.addOnAttachStateChangeListener(
                    ObserverAttachListener(it, observer)
                )
            }
        }
        pagerController?.refreshDelaySeconds(binding.viewPager.currentItem)
        // The initial page goes through the same refresh and impression path as later selections,
        // in a posted task that runs after this method returns.
        binding.viewPager.post {
            binding.viewPager.postInitialPage(
                carouselAdapter,
                interactionHandler,
                modulePosition
            )
        }
        pagerController?.scheduleRestart()

        adapter = carouselAdapter
        // The indicator is hidden in multi-column mode, where a width fraction exists, or when
        // there is at most one item.
        if (pagerWidthFraction != null || spec.items.size <= 1) {
            binding.pageIndicator.setGone()
        } else {
            binding.pageIndicator.setVisible()
            setupPagerIndicator()
        }
    }

    fun setupPagerIndicator() {
        binding.pageIndicator.setup(
            binding.viewPager,
            getThemeColor(R.color.get_theme_color),
            getThemeColor(R.color.telte_to_view_get_theme_color),
        )
    }

    /**
     * This stores the shown position and looks up the page view tagged with that adapter item. A
     * null item skips both the refresh and the impression, while a missing or non-refreshable view
     * skips only the refresh.
     */
    private fun SafeWrappingViewPager.notifyPageChanged(
        adapter: TelteToAdapter,
        interactionHandler: ModuleEventHandler,
        modulePosition: Int,
        toShow: Int
    ) {
        this@TelteToView.currentPosition = toShow
        adapter.getItem(toShow)?.let {
            (findViewWithTag<View?>(it) as? RefreshablePage)?.refresh()
            interactionHandler.onPromoImpression(
                modulePosition,
                toShow,
                it,
                trackedPositions
            )
        }
    }

    /**
     * The pager's current item is read when the posted task runs, not when it is posted.
     */
    private fun SafeWrappingViewPager.postInitialPage(
        adapter: TelteToAdapter,
        interactionHandler: ModuleEventHandler,
        modulePosition: Int,
    ) {
        notifyPageChanged(
            adapter,
            interactionHandler,
            modulePosition,
            currentItem
        )
    }
}
