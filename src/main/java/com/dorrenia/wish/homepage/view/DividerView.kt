/*
 * Builds a single divider line inside this frame from a DividerSpec, using the spec's size,
 * margins, padding and color.
 */
package com.dorrenia.wish.homepage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.fonts.ColorUtil
import com.dorrenia.wish.R
import app.carousel.spec.DividerSpec
import app.text2.applyDimensionMargins
import app.text2.applyDimensionPadding
import app.text2.getDimensionPixelSize

class DividerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    /**
     * Each call removes the existing children first, so the frame holds at most one divider, and
     * it returns the new view. A null spec height falls back to the one_pixel dimension, and the
     * color falls back to main_splitter_color through parseColorOrDefault.
     */
    fun createDivider(spec: DividerSpec): View = View(context).also {
        removeAllViews()
        it.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            spec.dimensionSpec.height ?: getDimensionPixelSize(R.dimen.one_pixel)
        )
        it.applyDimensionMargins(spec.dimensionSpec)
        it.applyDimensionPadding(spec.dimensionSpec)
        it.setBackgroundColor(ColorUtil.parseColorOrDefault(spec.color, ContextCompat.getColor(context, R.color.main_splitter_color)))
        addView(it)
    }
}
