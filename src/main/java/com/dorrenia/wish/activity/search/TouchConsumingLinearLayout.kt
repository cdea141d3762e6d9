/*
 * A LinearLayout that calls an optional callback whenever a touch event passes its intercept step,
 * without changing how events reach its children.
 */
package com.dorrenia.wish.activity.search

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class TouchConsumingLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var touchListener: (() -> Unit)? = null

    /**
     * Fires the callback before the children see the event. It returns the superclass result, so
     * touches still go to the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        touchListener?.invoke()
        return super.onInterceptTouchEvent(ev)
    }

    fun setTouchListener(touchListener: (() -> Unit)?) {
        this.touchListener = touchListener
    }
}
