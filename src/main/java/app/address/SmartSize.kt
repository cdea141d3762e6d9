/*
 * Wraps a width and height in a Size and exposes its longer and shorter sides, ignoring
 * orientation.
 */
package app.address

import android.util.Size
import kotlin.math.max
import kotlin.math.min

class SmartSize(width: Int, height: Int) {
    val size: Size = Size(width, height)
    val longSide = max(size.width, size.height)
    val shortSide = min(size.width, size.height)

    override fun toString() = "SmartSize(${longSide}x${shortSide})"
}
