package toaster

import android.app.Activity
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.dorrenia.wish.api.model.WishTextViewSpec

/** Shows a server-styled text (its WishTextViewSpec) as a toast at the bottom of the screen. */
object Toaster {
    @JvmStatic
    fun show(activity: Activity, spec: WishTextViewSpec) {
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val textView = TextView(activity).apply { setPadding(padding, padding, padding, padding) }
        WishTextViewSpec.applyTextViewSpec(textView, spec)
        Toast(activity.applicationContext).apply {
            @Suppress("DEPRECATION")
            view = textView
            duration = Toast.LENGTH_LONG
            setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, 0)
        }.show()
    }
}
