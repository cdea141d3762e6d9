/*
 * Extension helpers for views, contexts and resources: dp conversion, compat resource lookups,
 * typed float reading, visibility toggling, and image or text setters. show and hide both go
 * through setVisible, which uses GONE rather than INVISIBLE, so a hidden view takes no layout
 * space; isVisible reports true only for VISIBLE.
 */
package ui.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

/**
 * The coordinates are the view's bounds relative to its parent, not to the screen.
 */
fun View.toRect(): Rect = Rect(left, top, right, bottom)

/**
 * Rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, giving 8 px.
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)

@Throws(Resources.NotFoundException::class)
fun Context.getResourceFloat(id: Int): Float {
    val value = TypedValue()
    // Passing true resolves references so the final value's type is checked; a non-float resource,
    // such as an integer, throws.
    resources.getValue(id, value, true)
    if (value.type == TypedValue.TYPE_FLOAT) {
        return value.float
    } else {
        throw Resources.NotFoundException(
            "Resource ID #0x " + Integer.toHexString(id)
                    + " type #0x" + Integer.toHexString(value.type)
                    + " is not valid"
        )
    }
}

fun View.hide() = setVisible(false)

val View.isVisible: Boolean get() = visibility == View.VISIBLE

fun ImageView.setDrawableRes(@DrawableRes drawableRes: Int) {
    setImageDrawable(context.getDrawableCompat(drawableRes))
}

fun TextView.setTextSizeRes(@DimenRes id: Int) {
    // getDimension already returns pixels, so PX units keep the size from being scaled twice.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(id))
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.show() = setVisible(true)

/**
 * Helper method to start the animated drawable
 * automatically.
 */
fun ImageView.setAnimatedDrawable(@DrawableRes drawableRes: Int) {
    val drawable = context.getDrawableCompat(drawableRes)
    setImageDrawable(drawable)
    // A null drawable fails this check, so nothing is started.
    if (drawable is Animatable) {
        (drawable as Animatable).start()
    }
}
