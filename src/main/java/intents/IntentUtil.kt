package intents

import android.content.Intent
import android.os.Build
import android.os.Parcelable

/** Parcelable extras of an intent; a null value removes the extra. */
object IntentUtil {
    @JvmStatic
    fun getParcelableExtra(intent: Intent?, key: String): Parcelable? {
        if (intent == null) return null
        return if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(key, Parcelable::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(key)
        }
    }

    @JvmStatic
    fun putParcelableExtra(intent: Intent?, key: String, value: Parcelable?) {
        if (intent == null) return
        if (value == null) intent.removeExtra(key) else intent.putExtra(key, value)
    }
}
