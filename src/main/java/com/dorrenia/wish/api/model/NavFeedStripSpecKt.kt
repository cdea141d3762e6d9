/*
 * Turns a background spec into a rounded, stroked GradientDrawable, converting the radius and
 * stroke width from dp to pixels.
 */
@file:JvmName("NavFeedStripSpecKt")

package com.dorrenia.wish.api.model

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import app.device.DisplayUtil
import app.ui.extensions.toIntOrDefault

fun NavFeedStripBackgroundSpec.asDrawable(fallback: Int): Drawable {
    return GradientDrawable().apply {
        setColor(this@asDrawable.color.toIntOrDefault(fallback))
        cornerRadius = DisplayUtil.dpToPx(this@asDrawable.radius)
        // The stroke width is truncated to whole pixels, and the same fallback is passed for both
        // the fill colour and the stroke colour.
        setStroke(
            DisplayUtil.dpToPx(this@asDrawable.strokeWidth).toInt(),
            this@asDrawable.strokeColor.toIntOrDefault(fallback)
        )
    }
}
