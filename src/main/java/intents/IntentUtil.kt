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

/** The Parcelable extra under the key, as T; null when it is missing or of another type. */
inline fun <reified T : Parcelable> Intent.readExtra(key: String): T? = IntentUtil.getParcelableExtra(this, key) as? T

/** Puts the Parcelable extra under the key; null removes it. */
fun Intent.writeExtra(key: String, value: Parcelable?) = IntentUtil.putParcelableExtra(this, key, value)
