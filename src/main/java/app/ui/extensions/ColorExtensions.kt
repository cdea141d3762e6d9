/*
 * Sets a color's alpha to opacity × 255, truncated, so 0.5 gives 127.
 */
package app.ui.extensions

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

@ColorInt
fun Int.withOpacity(opacity: Double): Int {
    return ColorUtils.setAlphaComponent(this, (opacity * 255).toInt())
}
