/*
 * Renders a promo toaster with a title and promo-code text from a StickyToasterPromoSpec, or hides
 * itself when the spec is null. setup applies both text specs and switches to the PDP constraint
 * set when asked. It then builds a tinted background, rounded for PDP and square otherwise, with
 * matching margins. Finally it logs the impression event and shows the view.
 */
package com.dorrenia.wish.ui.views.common

import analytics.EventLogger
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TwoTextViewsBinding
import app.fonts.ColorUtil
import app.text2.applyConstraintSet
import app.text2.applyTextViewSpec
import app.text2.getDimensionFloat
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setMarginsNullable
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.common.StickyToasterPromoSpec
import com.dorrenia.wish.ui.activities.common.getColorResource

open class StickyToasterPromoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: TwoTextViewsBinding = TwoTextViewsBinding.inflate(
        this.getLayoutInflater(),
        this
    )

    init {
        // The view spans its parent's width and wraps the height of its content.
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }

    private fun applyBackground(
        color: String?,
        alpha: Double,
        isPdpModule: Boolean,
    ) {
        val colorInt =
            ColorUtil.parseColorOrDefault(color, context.getColorResource(R.color.main_primary))
        // Only the PDP variant gets rounded corners; the plain toaster stays square.
        val cornerRadius = if (isPdpModule) {
            getDimensionFloat(R.dimen.corner_radius)
        } else {
            0f
        }

        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = cornerRadius
            setColor(colorInt)
            // Scaling by 255 maps the spec's fraction onto the drawable's 0 to 255 alpha range;
            // 0.5 gives 127, since toInt truncates 127.5.
            this.alpha = (alpha * 255).toInt()
        }

        if (isPdpModule) {
            val padding = getDimensionPixelSize(
                R.dimen.sixteen_padding
            )
            // The PDP variant is inset by sixteen_padding on the left, right and bottom; the plain
            // toaster spans edge to edge with only toaster_bottom_margin below it.
            setMarginsNullable(
                padding,
                0,
                padding,
                getDimensionPixelSize(
                    R.dimen.sixteen_padding
                )
            )
        } else {
            setMarginsNullable(
                0,
                0,
                0,
                getDimensionPixelSize(
                    R.dimen.toaster_bottom_margin
                )
            )
        }
    }

    fun setup(spec: StickyToasterPromoSpec?, isPdpModule: Boolean = false) {
        if (spec == null) {
            setGone()
            return
        }

        binding.title.applyTextViewSpec(spec.titleSpec)
        binding.promoText.applyTextViewSpec(spec.promoCodeTextSpec)

        if (isPdpModule) {
            applyConstraintSet(
                R.layout.sticky_toaster_promo_view_pdp
            )
        }

        applyBackground(
            spec.backgroundColor,
            spec.backgroundAlpha,
            isPdpModule
        )

        // The impression is logged on every setup call with a non-null spec, not just the first.
        spec.impressionEvent?.let {
            EventLogger.trackEvent(it)
        }

        // Visibility is restored last, since an earlier call with a null spec may have set the
        // view to gone.
        setVisible()
    }
}
