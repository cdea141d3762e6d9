/*
 * Converts an API gradient spec into a GradientDrawable: color strings become ints, the type
 * becomes radial or linear, and the angle is snapped to one of eight orientations.
 */
package app.text2

import android.graphics.drawable.GradientDrawable
import app.address.ValuedEnum
import app.fonts.ColorUtil
import com.dorrenia.wish.api.model.WishGradientSpec
import com.dorrenia.wish.api.model.nearestMultipleOf
import com.dorrenia.wish.api_models.common.GradientSpec

fun GradientSpec.toGradientDrawable(fallback: Int): GradientDrawable {
    return GradientDrawable().apply {
        colors = this@toGradientDrawable.colors.map {
            // A color string that cannot be parsed becomes fallback, so there is one color for
            // each string in the spec's list.
            ColorUtil.parseColorOrDefault(it, fallback)
        }.toIntArray()
        // Any type other than radial gives a linear gradient.
        gradientType = if (
            ValuedEnum.fromValue(WishGradientSpec.Type::class.java, this@toGradientDrawable.gradientType) == WishGradientSpec.Type.RADIAL
        ) {
            GradientDrawable.RADIAL_GRADIENT
        } else {
            GradientDrawable.LINEAR_GRADIENT
        }

        // Angles above 360 are capped before snapping. Any snapped value without a branch below
        // gives LEFT_RIGHT, the same as 0.
        val nearestAngle = minOf(angle, 360).nearestMultipleOf(45)
        orientation = when (nearestAngle) {
            0 -> GradientDrawable.Orientation.LEFT_RIGHT
            45 -> GradientDrawable.Orientation.BL_TR
            90 -> GradientDrawable.Orientation.BOTTOM_TOP
            135 -> GradientDrawable.Orientation.BR_TL
            180 -> GradientDrawable.Orientation.RIGHT_LEFT
            225 -> GradientDrawable.Orientation.TR_BL
            270 -> GradientDrawable.Orientation.TOP_BOTTOM
            315 -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
    }
}
