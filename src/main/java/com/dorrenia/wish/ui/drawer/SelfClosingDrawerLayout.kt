/*
 * Wraps DrawerLayout so that an exception thrown while intercepting a touch counts as not
 * intercepted, and closes any start or end drawer once saved state is restored.
 */
package com.dorrenia.wish.ui.drawer

import androidx.drawerlayout.widget.DrawerLayout
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent

class SelfClosingDrawerLayout : DrawerLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(event)
        } catch (e: Exception) {
            false
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(state)
        // Start and end drawers are always closed after a state restore.
        try {
            // closeDrawer throws IllegalArgumentException when no drawer has that gravity, so each
            // side gets its own try block and a one-drawer layout still closes its drawer.
            closeDrawer(Gravity.START)
        } catch (ignored: IllegalArgumentException) { }
        try {
            closeDrawer(Gravity.END)
        } catch (ignored: IllegalArgumentException) { }
    }
}
