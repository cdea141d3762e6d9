package com.dorrenia.wish.ui.view

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dorrenia.wish.R

/**
 * A white card with rounded corners and a shadow. Its children stack vertically in [contentView]
 * (views added from a layout or with addView go there too).
 *
 * Cards can be stacked into one group: [setSection] picks which corners are rounded, so a
 * [SECTION_TOP] card, any [SECTION_MIDDLE] cards and a [SECTION_BOTTOM] card read as a single card.
 */
open class WishCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    val contentView: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    private val cornerRadius = resources.getDimension(R.dimen.corner_radius)
    private val cardBackground = GradientDrawable().apply { setColor(context.getColor(R.color.white)) }
    /** The card's shape for its outline: sizing the background itself there would ask for the outline again. */
    private val outlineShape = GradientDrawable()
    private var section = SECTION_NONE
    private var shadowAlpha = 1f

    init {
        super.addView(contentView, -1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        background = cardBackground
        elevation = resources.getDimension(R.dimen.corner_radius_small)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outlineShape.setBounds(0, 0, view.width, view.height)
                outlineShape.getOutline(outline)
                outline.alpha = shadowAlpha
            }
        }
        applySection()
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child === contentView) super.addView(child, index, params) else contentView.addView(child, index, params)
    }

    /** Which corners are rounded: [SECTION_NONE] (all), [SECTION_TOP], [SECTION_MIDDLE] (none) or [SECTION_BOTTOM]. */
    fun setSection(section: Int) {
        this.section = section
        applySection()
    }

    /** Opacity of the card's shadow, from 0 (no shadow) to 1. */
    fun setShadowAlpha(alpha: Float) {
        shadowAlpha = alpha.coerceIn(0f, 1f)
        invalidateOutline()
    }

    private fun applySection() {
        val top = if (section == SECTION_NONE || section == SECTION_TOP) cornerRadius else 0f
        val bottom = if (section == SECTION_NONE || section == SECTION_BOTTOM) cornerRadius else 0f
        cardBackground.cornerRadii = floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
        outlineShape.cornerRadii = cardBackground.cornerRadii
        invalidateOutline()
    }

    companion object {
        const val SECTION_NONE = 0
        const val SECTION_TOP = 1
        const val SECTION_MIDDLE = 2
        const val SECTION_BOTTOM = 3
    }
}
