/*
 * Turns a WishGradientSpec into an Android GradientDrawable, and converts the API GradientSpec
 * into a WishGradientSpec. asDrawable parses colors, maps the type, and snaps the angle with
 * nearestMultipleOf to one of eight orientations. It then converts the dp radius to pixels for
 * cornerRadius.
 */
package com.dorrenia.wish.api.model

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import app.address.ValuedEnum
import app.device.DisplayUtil
import app.fonts.ColorUtil
import com.dorrenia.wish.api_models.common.GradientSpec

fun WishGradientSpec.asDrawable(fallback: Int): Drawable {
    return GradientDrawable().apply {
        // Each unparsable color string becomes the fallback color on its own, so the gradient
        // keeps one stop per input string.
        colors = this@asDrawable.colors
                .map { ColorUtil.parseColorOrDefault(it, fallback) }
                .toIntArray()
        setGradientType(
                when (this@asDrawable.gradientType) {
                    WishGradientSpec.Type.LINEAR -> {
                        GradientDrawable.LINEAR_GRADIENT
                    }
                    WishGradientSpec.Type.RADIAL -> {
                        GradientDrawable.RADIAL_GRADIENT
                    }
                }
        )

        // The math below finds the nearest angle divisible by 45 degrees, with the angle
        // capped at 360
        val adjustedAngle = this@asDrawable.angle.coerceAtMost(360)
        // Example: 100 has remainder 10, below 45 / 2 = 22, giving 90. 203 has remainder 23 and
        // rounds up to 225. 338 rounds to 360, which has no branch below, so it falls to
        // LEFT_RIGHT like 0.
        val unsignedAngle = adjustedAngle.nearestMultipleOf(45)

        val orientation = when (unsignedAngle) {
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
        setOrientation(orientation)
        // GradientDrawable expects the corner radius in pixels, so the dp value is converted
        // first.
        cornerRadius = DisplayUtil.dpToPx(this@asDrawable.radius.toFloat())
    }
}

/**
 * Passes LINEAR as the fallback argument, used when the incoming gradientType number matches no
 * Type value.
 */
fun GradientSpec.asLegacyWishGradientSpec(): WishGradientSpec {
    return WishGradientSpec(
            gradientType = ValuedEnum.getEnumFromValue(
                    WishGradientSpec.Type::class.java,
                    this.gradientType,
                    WishGradientSpec.Type.LINEAR
            ),
            colors = this.colors,
            angle = this.angle,
            radius = this.radius
    )
}


/**
 * Ties and near-ties round up, because remainder is compared with multiple / 2 using integer
 * division; for 45, an input of 22 becomes 45. A negative input gives a negative remainder and so
 * rounds toward zero: -30 gives 0, and -50 gives -45. A multiple of 0 returns the input unchanged.
 */
fun Int.nearestMultipleOf(multiple: Int): Int {
    if (multiple == 0) {
        return this
    }

    val remainder = this % multiple

    if (remainder == 0) {
        return this
    }

    return if (remainder >= multiple / 2) {
        (this + multiple) - remainder
    } else {
        this - remainder
    }
}
