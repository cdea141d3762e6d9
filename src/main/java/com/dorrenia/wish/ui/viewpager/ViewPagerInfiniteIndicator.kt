package com.dorrenia.wish.ui.viewpager

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dorrenia.wish.R

/**
 * Page dots under a [ViewPager] with any number of pages: a window of dots slides with the current
 * page, showing up to `dotsBefore` pages before it and `dotsAfter` after it (shifted at the ends so
 * the window stays full). A dot at the window's edge with more pages beyond it is drawn smaller.
 */
class ViewPagerInfiniteIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val dotRadius = 3 * density
    private val edgeDotRadius = 2 * density
    private val dotSpacing = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedColor = context.getColor(R.color.main_primary)
    private val unselectedColor = context.getColor(R.color.gray4)
    private var pager: ViewPager? = null
    private var dotsBefore = 0
    private var dotsAfter = 0
    private var pageCount = 0
    private var currentPage = 0

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            currentPage = position
            invalidate()
        }
    }

    private val dataObserver = object : DataSetObserver() {
        override fun onChanged() = refresh()
    }

    fun setup(pager: ViewPager, dotsBefore: Int, dotsAfter: Int) {
        this.pager?.removeOnPageChangeListener(pageListener)
        this.pager?.adapter?.let { runCatching { it.unregisterDataSetObserver(dataObserver) } }
        this.pager = pager
        this.dotsBefore = dotsBefore
        this.dotsAfter = dotsAfter
        pager.addOnPageChangeListener(pageListener)
        pager.adapter?.registerDataSetObserver(dataObserver)
        refresh()
    }

    private fun refresh() {
        pageCount = pager?.adapter?.count ?: 0
        currentPage = pager?.currentItem ?: 0
        requestLayout()
        invalidate()
    }

    private val windowSize: Int
        get() = minOf(pageCount, dotsBefore + 1 + dotsAfter)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dots = windowSize
        val width = if (dots == 0) 0 else (dots * 2 * dotRadius + (dots - 1) * dotSpacing).toInt()
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((2 * dotRadius).toInt() + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val dots = windowSize
        if (pageCount <= 1 || dots == 0) return
        val first = (currentPage - dotsBefore).coerceIn(0, pageCount - dots)
        val total = dots * 2 * dotRadius + (dots - 1) * dotSpacing
        var x = (width - total) / 2 + dotRadius
        val y = height / 2f
        for (i in 0 until dots) {
            val page = first + i
            val moreBeyond = (i == 0 && first > 0) || (i == dots - 1 && page < pageCount - 1)
            paint.color = if (page == currentPage) selectedColor else unselectedColor
            canvas.drawCircle(x, y, if (moreBeyond && page != currentPage) edgeDotRadius else dotRadius, paint)
            x += 2 * dotRadius + dotSpacing
        }
    }
}
