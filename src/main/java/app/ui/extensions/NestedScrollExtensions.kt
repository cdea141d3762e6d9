/*
 * Smooth-scrolls a NestedScrollView until a target's bottom, plus padding, reaches the visible
 * bottom.
 */
package app.ui.extensions

import android.view.View
import androidx.core.widget.NestedScrollView

private fun View.getOffsetTop(view: View): Int {
    val ownLocation = intArrayOf(0, 0)
    val targetLocation = intArrayOf(0, 0)
    this.getLocationOnScreen(ownLocation)
    view.getLocationOnScreen(targetLocation)
    // The difference in screen y plus scrollY gives the target's top within the scrolled content.
    return targetLocation[1] - ownLocation[1] + this.scrollY
}

fun NestedScrollView.scrollToViewWithPadding(targetView: View, bottomPadding: Float) {
    val offsetTop = this.getOffsetTop(targetView)
    // offsetTop 1000, target 200, height 800 and scrollY 100 give 300 pixels.
    val totalY = offsetTop - this.height + targetView.height - this.scrollY
    this.smoothScrollBy(0, totalY + bottomPadding.toInt())
}
