package com.dorrenia.wish.ui.viewpager

import analytics.EventLogger
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.view.ViewDelegates

/**
 * The tabs of a [ViewPager]: one tab per page, titled by the adapter's page titles (or drawn by the
 * adapter when it is a [ViewDelegates.PagerDelegate] and the tab's type is
 * [ViewDelegates.TabType.CUSTOM_TAB]). Clicking a tab turns the pager to it; the indicator follows
 * the pager as it scrolls.
 */
class PagerSlidingTabStrip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewDelegates(context, attrs, defStyleAttr) {

    private var pager: ViewPager? = null
    private var tabAdapter: PagerAdapter? = null
    private var tabCount = 0
    private var clickEvent: EventLogger.TrackingEvent? = null
    private var delegatePageListener: ViewPager.OnPageChangeListener? = null

    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            selectedPosition = position
            selectionOffset = positionOffset
            val tab = tabsContainer.getChildAt(position)
            if (tab != null) scrollToChild(position, (positionOffset * tab.width).toInt())
            invalidate()
            delegatePageListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            selectTab(position)
            delegatePageListener?.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                selectionOffset = 0f
                pager?.let { selectTab(it.currentItem) }
            }
            delegatePageListener?.onPageScrollStateChanged(state)
        }
    }

    /** The pager whose pages these tabs show. */
    var viewPager: ViewPager?
        get() = pager
        @JvmName("assignViewPager") set(value) = setViewPager(value, null)

    fun setViewPager(pager: ViewPager?) = setViewPager(pager, null)

    /** Attaches the strip to [pager]; a click on a tab logs [clickEvent] when there is one. */
    fun setViewPager(pager: ViewPager?, clickEvent: EventLogger.TrackingEvent?) {
        this.pager?.removeOnPageChangeListener(pageListener)
        this.pager = pager
        this.clickEvent = clickEvent
        val adapter = pager?.adapter
        if (pager != null) {
            requireNotNull(adapter) { "ViewPager does not have adapter instance." }
            pager.addOnPageChangeListener(pageListener)
            selectedPosition = pager.currentItem
        }
        tabAdapter = adapter
        notifyDataSetChanged()
    }

    /** Builds the tabs from [adapter] before a pager is attached. */
    fun setupTabs(adapter: PagerAdapter, count: Int) {
        tabAdapter = adapter
        tabCount = count
        refreshTabs()
    }

    /** Listener that also hears the pager's page changes. */
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        delegatePageListener = listener
    }

    /** Builds the tabs again after the adapter's pages changed. */
    fun notifyDataSetChanged() {
        tabCount = tabAdapter?.count ?: 0
        refreshTabs()
    }

    /** Takes the tab titles' size and color from [spec]. */
    fun setTextSpec(spec: WishTextViewSpec) {
        if (spec.textSize > 0) setTextSize(spec.textSize)
        spec.color?.let { color ->
            runCatching { Color.parseColor(color) }.onSuccess { setTextColor(it) }
        }
    }

    override fun getTabCount(): Int = tabCount

    override fun getTabTitle(position: Int): CharSequence? = tabAdapter?.getPageTitle(position)

    override fun getTabIcon(position: Int): Int =
        (tabAdapter as? EditModeListener)?.getPageIcon(position) ?: 0

    override fun createCustomTab(position: Int): View? =
        (tabAdapter as? PagerDelegate)?.createTitleView(tabsContainer, position)

    override fun onTabClicked(position: Int) {
        clickEvent?.let { EventLogger.logEventType(it) }
        val pager = pager
        if (pager != null) pager.currentItem = position else selectTab(position)
    }
}
