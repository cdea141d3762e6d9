/*
 * Sets a window's system UI flags from the tab theme, then its status bar color. TRANSPARENT and
 * DEFAULT lay content out behind the status bar, LIGHT asks for dark status bar icons, and any
 * other theme resets the flags to visible.
 */
package app.ui.styling

import android.view.View
import android.view.Window
import android.view.WindowManager
import app.actionbar.TabStyle.TabTheme

class WindowStatusBarHelper {
    companion object {
        @JvmStatic
        fun applyStatusBar(window: Window, statusBarStyle: TabTheme, statusBarColor: Int) {
            if (statusBarStyle == TabTheme.TRANSPARENT || statusBarStyle == TabTheme.DEFAULT) {
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            } else if (statusBarStyle == TabTheme.LIGHT) {
                // Each branch replaces the whole flag set rather than adding to it.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
            // The color is applied whatever the theme.
            window.statusBarColor = statusBarColor
        }
    }
}
