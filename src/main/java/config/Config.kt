package config

import android.content.pm.ApplicationInfo
import com.dorrenia.wish.application.main.WishApplication

/**
 * Build-wide switches read at run time.
 */
object Config {
    /** Task timing is measured and logged only in debuggable builds. */
    @JvmStatic
    fun isTimingEnabled(): Boolean =
        (WishApplication.getInstance().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
