package com.dorrenia.wish.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.text.ThemedTextView

/**
 * The common part of the horizontal tab strips ([com.dorrenia.wish.ui.viewpager.PagerSlidingTabStrip],
 * [com.dorrenia.wish.ui.listview.ListViewTabStrip]): one row of tabs in a horizontal scroll view, an
 * indicator under the selected tab, an underline under the whole row and dividers between the tabs.
 * The subclasses say how many tabs there are, what they show and what selecting one does.
 */
abstract class ViewDelegates @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /** How a tab is drawn: its title as text, or a view that the pager's adapter makes ([PagerDelegate]). */
    enum class TabType { TEXT_TAB, CUSTOM_TAB }

    /** An adapter that makes its own view for each tab title. */
    interface PagerDelegate {
        fun createTitleView(parent: ViewGroup, position: Int): View
    }

    /** An adapter whose tabs can show an icon beside their title (0: none). */
    interface EditModeListener {
        fun getPageIcon(position: Int): Int = 0
    }

    protected val tabsContainer = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private val density = resources.displayMetrics.density
    private val rectPaint = Paint().apply { isAntiAlias = true; style = Paint.Style.FILL }
    private val dividerPaint = Paint().apply { isAntiAlias = true; strokeWidth = density }

    protected var selectedPosition = 0
    private var indicatorColor = context.getColor(R.color.main_primary)
    private var underlineColor = context.getColor(R.color.tab_divider)
    private var dividerColor = context.getColor(R.color.tab_divider)
    private var indicatorHeight = (3 * density).toInt()
    private var underlineHeight = (2 * density).toInt()
    private var dividerPadding = (12 * density).toInt()
    private var indicatorOffset = 0
    private var indicatorEndPadding = 0
    private var tabPaddingStart = (24 * density).toInt()
    private var tabPaddingTop = 0
    private var tabPaddingEnd = (24 * density).toInt()
    private var tabPaddingBottom = 0
    private var shouldExpand = false
    private var alignJustify = false
    private var textSizePx = (12 * resources.displayMetrics.scaledDensity).toInt()
    private var selectedTextColor = context.getColor(R.color.main_primary)
    private var unselectedTextColor = context.getColor(R.color.tab_text_unselected)
    private var selectedTextStyle = Typeface.BOLD
    private var unselectedTextStyle = Typeface.BOLD

    /** How each tab is drawn, by position; tabs past its end are text tabs. */
    var tabTypes: Array<TabType>? = null
        set(value) {
            field = value
            refreshTabs()
        }

    private val visibleTabs = MutableLiveData<List<Number>>()

    init {
        isFillViewport = true
        setWillNotDraw(false)
        isHorizontalScrollBarEnabled = false
        addView(tabsContainer)
        setBackgroundColor(context.getColor(R.color.white))
    }

    /** Number of tabs. */
    protected abstract fun getTabCount(): Int

    /** Title of the tab at [position]. */
    protected abstract fun getTabTitle(position: Int): CharSequence?

    /** Selects the tab at [position] after a click on it. */
    protected abstract fun onTabClicked(position: Int)

    /** The view of a [TabType.CUSTOM_TAB] tab, or null for a text tab. */
    protected open fun createCustomTab(position: Int): View? = null

    /** Icon beside the title of the tab at [position] (0: none). */
    protected open fun getTabIcon(position: Int): Int = 0

    /** Builds the tabs again from the subclass's data. */
    protected fun refreshTabs() {
        tabsContainer.removeAllViews()
        for (position in 0 until getTabCount()) {
            val custom = if (tabTypes?.getOrNull(position) == TabType.CUSTOM_TAB) createCustomTab(position) else null
            addTab(position, custom ?: createTextTab(position))
        }
        updateTabStyles()
        post {
            scrollToChild(selectedPosition, 0)
            updateVisibleTabs()
        }
    }

    private fun createTextTab(position: Int): View {
        val text = ThemedTextView(context).apply {
            text = getTabTitle(position)
            gravity = Gravity.CENTER
            setSingleLine()
        }
        val icon = getTabIcon(position)
        if (icon == 0) return text
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(text)
            addView(ImageView(context).apply {
                setImageResource(icon)
                setPaddingRelative((4 * density).toInt(), 0, 0, 0)
            })
        }
    }

    private fun addTab(position: Int, tab: View) {
        tab.isFocusable = true
        tab.setOnClickListener { onTabClicked(position) }
        val params = if (shouldExpand || alignJustify) {
            LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        } else {
            LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        }
        tabsContainer.addView(tab, position, params)
    }

    /** Applies the current text and padding settings to every tab. */
    protected fun updateTabStyles() {
        for (i in 0 until tabsContainer.childCount) {
            val tab = tabsContainer.getChildAt(i)
            tab.setPaddingRelative(tabPaddingStart, tabPaddingTop, tabPaddingEnd, tabPaddingBottom)
            tab.isSelected = i == selectedPosition
            val text = tab as? TextView ?: (tab as? ViewGroup)?.getChildAt(0) as? TextView ?: continue
            if (tabTypes?.getOrNull(i) == TabType.CUSTOM_TAB && tab === text) continue
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())
            val selected = i == selectedPosition
            text.setTextColor(if (selected) selectedTextColor else unselectedTextColor)
            text.setTypeface(Typeface.create(text.typeface, if (selected) selectedTextStyle else unselectedTextStyle))
        }
    }

    /** Marks [position] as the selected tab. */
    fun selectTab(position: Int) {
        selectedPosition = position
        updateTabStyles()
        scrollToChild(position, 0)
        invalidate()
    }

    /** Scrolls so that the tab at [position], moved by [offset] pixels, is in sight. */
    protected fun scrollToChild(position: Int, offset: Int) {
        val tab = tabsContainer.getChildAt(position) ?: return
        var target = tab.left + offset
        if (position > 0 || offset > 0) target -= tab.width / 2
        scrollTo(target.coerceAtLeast(0), 0)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        updateVisibleTabs()
    }

    private fun updateVisibleTabs() {
        val visible = (0 until tabsContainer.childCount).filter {
            val tab = tabsContainer.getChildAt(it)
            tab.right > scrollX && tab.left < scrollX + width
        }
        if (visible != visibleTabs.value) visibleTabs.value = visible
    }

    /** Positions of the tabs that are in sight, updated as the strip scrolls. */
    fun getVisibleTabs(): LiveData<List<Number>> = visibleTabs

    /** Fraction of the way from the selected tab to the next one (pager scrolling). */
    protected var selectionOffset = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode || tabsContainer.childCount == 0) return
        val height = height
        val current = tabsContainer.getChildAt(selectedPosition.coerceIn(0, tabsContainer.childCount - 1))
        var lineLeft = current.left.toFloat()
        var lineRight = current.right.toFloat()
        if (selectionOffset > 0f && selectedPosition < tabsContainer.childCount - 1) {
            val next = tabsContainer.getChildAt(selectedPosition + 1)
            lineLeft += selectionOffset * (next.left - current.left)
            lineRight += selectionOffset * (next.right - current.right)
        }
        rectPaint.color = indicatorColor
        canvas.drawRect(lineLeft + indicatorOffset, (height - indicatorHeight).toFloat(),
            lineRight - indicatorEndPadding, height.toFloat(), rectPaint)
        rectPaint.color = underlineColor
        canvas.drawRect(0f, (height - underlineHeight).toFloat(), tabsContainer.width.toFloat(), height.toFloat(), rectPaint)
        dividerPaint.color = dividerColor
        for (i in 0 until tabsContainer.childCount - 1) {
            val tab = tabsContainer.getChildAt(i)
            canvas.drawLine(tab.right.toFloat(), dividerPadding.toFloat(), tab.right.toFloat(),
                (height - dividerPadding).toFloat(), dividerPaint)
        }
    }

    fun setIndicatorHeight(px: Int) { indicatorHeight = px; invalidate() }
    fun setIndicatorColor(color: Int) { indicatorColor = color; invalidate() }
    fun setIndicatorColorResource(res: Int) = setIndicatorColor(context.getColor(res))
    fun setIndicatorOffset(px: Int) { indicatorOffset = px; invalidate() }
    fun setIndicatorEndPadding(px: Int) { indicatorEndPadding = px; invalidate() }
    fun setUnderlineHeight(px: Int) { underlineHeight = px; invalidate() }
    fun setUnderlineColor(color: Int) { underlineColor = color; invalidate() }
    fun setUnderlineColorResource(res: Int) = setUnderlineColor(context.getColor(res))
    fun setDividerColor(color: Int) { dividerColor = color; invalidate() }
    fun setDividerColorResource(res: Int) = setDividerColor(context.getColor(res))

    /** Text size of the tab titles, in pixels. */
    fun setTextSize(px: Int) { textSizePx = px; updateTabStyles() }
    fun setTextColor(color: Int) { selectedTextColor = color; unselectedTextColor = color; updateTabStyles() }
    fun setTextColorResource(res: Int) = setTextColor(context.getColor(res))
    fun setTextColorResources(selectedRes: Int, unselectedRes: Int) {
        selectedTextColor = context.getColor(selectedRes)
        unselectedTextColor = context.getColor(unselectedRes)
        updateTabStyles()
    }

    /** Typeface styles ([Typeface.BOLD], [Typeface.NORMAL], ...) of the selected and the other tabs. */
    fun setTextStyles(selectedStyle: Int, unselectedStyle: Int) {
        selectedTextStyle = selectedStyle
        unselectedTextStyle = unselectedStyle
        updateTabStyles()
    }

    fun setTabPaddingLeftRight(px: Int) { tabPaddingStart = px; tabPaddingEnd = px; updateTabStyles() }
    fun setTabPadding(start: Int, top: Int, end: Int, bottom: Int) {
        tabPaddingStart = start; tabPaddingTop = top; tabPaddingEnd = end; tabPaddingBottom = bottom
        updateTabStyles()
    }
    fun setVerticalPaddingRes(res: Int) {
        val px = resources.getDimensionPixelSize(res)
        tabPaddingTop = px; tabPaddingBottom = px
        updateTabStyles()
    }

    /** Stretches the tabs over the strip's width instead of wrapping their titles. */
    fun setShouldExpand(expand: Boolean) { shouldExpand = expand; refreshTabs() }
    fun setAlignJustify(justify: Boolean) { alignJustify = justify; refreshTabs() }
}
