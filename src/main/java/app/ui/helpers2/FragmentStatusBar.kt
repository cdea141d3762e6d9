/*
 * Gives the host activity's status bar a light appearance and a color from MediaUtils; does
 * nothing if there is no activity or window.
 */
package app.ui.helpers2

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.setLightStatusBar() {
    activity?.let { activity ->
        activity.window?.let { window ->
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(window.context, MediaUtils.statusBarColor)
        }
    }
}
