package app.fonts

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat

/** Parcelable extras of an intent, read with the type checked on every Android version. */
inline fun <reified T : Parcelable> Intent.getParcelableCompat(key: String): T? =
    IntentCompat.getParcelableExtra(this, key, T::class.java)

fun Intent.putParcelableCompat(key: String, value: Parcelable?) {
    putExtra(key, value)
}

inline fun <reified T : Parcelable> Intent.getParcelableArrayListCompat(key: String?): ArrayList<T>? =
    IntentCompat.getParcelableArrayListExtra(this, key, T::class.java)

fun Intent.putParcelableArrayListCompat(key: String?, value: ArrayList<out Parcelable>?) {
    putParcelableArrayListExtra(key, value)
}
