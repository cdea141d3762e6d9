/*
 * On tablets or large screens, gives a view side margins of a quarter of the screen width each.
 */
package app.ui.extensions

import android.content.res.Resources
import android.view.View
import app.fonts.ScreenUtil
import app.fonts.ScreenUtils
import app.text2.setMarginsNullable

fun setScreenSideMargins(view: View, topMargin: Int?, bottomMargin: Int?) {
    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    if (ScreenUtil.isTablet() || ScreenUtils.isLargeScreen()) {
        // A 1600-pixel-wide screen gets 400 on each side; on other screens nothing is set, not
        // even top or bottom.
        val horizontalMargins =  screenWidth/4
        view.setMarginsNullable(
            left = horizontalMargins,
            top = topMargin,
            right = horizontalMargins,
            bottom = bottomMargin,
        )
    }
}
