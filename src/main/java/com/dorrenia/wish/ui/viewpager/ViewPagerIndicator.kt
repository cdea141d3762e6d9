package com.dorrenia.wish.ui.viewpager

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dorrenia.wish.R

/** A row of dots under a [ViewPager], one for each page; the current page's dot is highlighted. */
class ViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val dotRadius = 3 * density
    private val dotSpacing = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var selectedColor = context.getColor(R.color.main_primary)
    private var unselectedColor = context.getColor(R.color.gray4)
    private var pager: ViewPager? = null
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

    @JvmOverloads
    fun setup(pager: ViewPager, selectedColor: Int = this.selectedColor, unselectedColor: Int = this.unselectedColor) {
        this.pager?.removeOnPageChangeListener(pageListener)
        this.pager?.adapter?.let { runCatching { it.unregisterDataSetObserver(dataObserver) } }
        this.pager = pager
        this.selectedColor = selectedColor
        this.unselectedColor = unselectedColor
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

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (pageCount == 0) 0 else (pageCount * 2 * dotRadius + (pageCount - 1) * dotSpacing).toInt()
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((2 * dotRadius).toInt() + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageCount <= 1) return
        val total = pageCount * 2 * dotRadius + (pageCount - 1) * dotSpacing
        var x = (width - total) / 2 + dotRadius
        val y = height / 2f
        for (i in 0 until pageCount) {
            paint.color = if (i == currentPage) selectedColor else unselectedColor
            canvas.drawCircle(x, y, dotRadius, paint)
            x += 2 * dotRadius + dotSpacing
        }
    }
}
