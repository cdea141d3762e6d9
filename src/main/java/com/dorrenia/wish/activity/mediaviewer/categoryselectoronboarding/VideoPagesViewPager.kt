/*
 * A ViewPager whose paging can be switched off: with swipeEnabled false it neither intercepts nor
 * handles touches, so drags do not change pages.
 */
package com.dorrenia.wish.activity.mediaviewer.categoryselectoronboarding

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class VideoPagesViewPager : ViewPager {
    constructor (context: Context) : this(context, null)

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs)

    var swipeEnabled = true

    /**
     * Returning false leaves touches to the child views instead of claiming them for a page drag.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (swipeEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (swipeEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
