/*
 * Base class for the product-details tab fragments. Each subclass names its Tab and content layout
 * and implements loading and refreshing. It also offers optional hiding and showing of the
 * activity's header while a RecyclerView scrolls, controlled by two experiment flags. A subclass
 * opts in by calling attachScrollListener. The listener then consults shouldHideHeader and
 * shouldShowHeader and calls hideHeader or showHeader only when headerVisible changes.
 * onViewCreated calls initialize once the view exists.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment

import config.ExperimentDataCenter

@Suppress("unused")
abstract class ProductDetailsTabFragment<
        BINDING : ViewBinding
> : BindingUiFragment<ProductDetailsActivity, BINDING>() {

    enum class Tab(val value: Int) {
        OVERVIEW(0),
        RELATED(1),
        REVIEWS(2);

        companion object {
            /**
             * first throws NoSuchElementException for a value that matches no tab, for example
             * fromValue(3).
             */
            fun fromValue(value: Int): Tab = values().first { it.value == value }
        }
    }

    abstract val tab: Tab
    abstract val contentLayoutId: Int
    // This records what the listener last told the activity, starting as shown, so that hideHeader
    // and showHeader are each called only on a change of state.
    private var headerVisible = true
    open val scrollableView: View?
        get() = null
    // Both flags are read once when the fragment is constructed, so this instance does not see
    // later changes to the experiments.
    private var scrollTrackingEnabled = ExperimentDataCenter.instance.isPdpHideShowBottomNavEnabled()
    private var scrollHeaderEnabled = ExperimentDataCenter.instance.isPdpHideShowBottomNavV2()

    abstract fun loadContent()
    abstract fun refreshContent()

    // Hides the header while scrolling down and shows it again when scrolling up or back at the top.
    private class ScrollListener(
        private val layoutManager: RecyclerView.LayoutManager,
        private val fragment: ProductDetailsTabFragment<*>
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Layout managers other than these two report position 0, which makes shouldShowHeader
            // true whenever scrollHeaderEnabled is set.
            val firstVisibleItemPosition: Int = when (layoutManager) {
                is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
                is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
                else -> 0
            }

            // For example, suppose the header is visible and the user scrolls with dy=12,
            // canHideHeader is true and a flag is on. The header is hidden and headerVisible
            // becomes false. A later scroll with dy=-5 shows it again if scrollTrackingEnabled is
            // set.
            if (fragment.headerVisible && fragment.shouldHideHeader(dy)) {
                (fragment.getBaseActivity() as ProductDetailsActivity).hideHeader()
                fragment.headerVisible = false
            } else if (!fragment.headerVisible && fragment.shouldShowHeader(
                    dy,
                    firstVisibleItemPosition
                )
            ) {
                (fragment.getBaseActivity() as ProductDetailsActivity).showHeader()
                fragment.headerVisible = true
            }
        }
    }

    fun attachScrollListener(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager) {
        // With both flags off, no listener is attached, so this fragment never toggles the header.
        if (scrollTrackingEnabled || scrollHeaderEnabled) {
            recyclerView.addOnScrollListener(ScrollListener(layoutManager, this))
        }
    }

    fun shouldHideHeader(dy: Int): Boolean {
        return (dy > 0 && (getBaseActivity() as ProductDetailsActivity).canHideHeader()
                && (scrollTrackingEnabled || scrollHeaderEnabled))
    }

    fun shouldShowHeader(dy: Int, firstVisibleItemPosition: Int): Boolean {
        // && binds tighter than ||, so this is true for an upward scroll under
        // scrollTrackingEnabled, or for a first visible item at position 0 under
        // scrollHeaderEnabled. For example, with only scrollHeaderEnabled, a scroll of dy=-20 at
        // position 3 returns false, and the header stays hidden until the list reaches position 0.
        return (scrollTrackingEnabled && dy < 0
                || scrollHeaderEnabled && firstVisibleItemPosition == 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initialize runs only after the base class has finished its own onViewCreated work.
        initialize()
    }

    fun onClearBinding() {}
    fun onStopBinding() {}
}
