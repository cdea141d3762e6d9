/*
 * Context helpers that look up colors, tinted drawables and theme colors through the AndroidX
 * compat APIs.
 */
package app.localization

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun Context.getColorCompat(colorResId: Int): Int {
    return ContextCompat.getColor(this, colorResId)
}

fun Context.getTintedDrawable(drawableResId: Int, colorResId: Int): Drawable {
    val drawable =
        ContextCompat.getDrawable(this, drawableResId)
            ?: throw IllegalStateException("Drawable resource not found")
    return DrawableCompat.wrap(drawable).apply { DrawableCompat.setTint(this, getColorCompat(colorResId)) }
}

fun Context.resolveThemeColor(colorAttr: Int): Int {
    val tv = TypedValue()
    theme.resolveAttribute(colorAttr, tv, true)
    // A theme attribute may point to a color resource or hold a color value directly, and
    // resourceId is nonzero only in the first case.
    return if (tv.resourceId != 0) ContextCompat.getColor(this, tv.resourceId) else tv.data
}
