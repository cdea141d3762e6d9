/*
 * Builds a bottom-aligned, full-width card that shows a progress view from the spec's progressSpec
 * over a tinted rounded background. setup needs a progressSpec; without one it hides the card and
 * returns before styling, logging the impression or wiring clicks. Otherwise the only click
 * handling is the optional listener on the root.
 */
package app.cards2

import com.dorrenia.wish.R
import analytics.EventLogger
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.binding.InfoProgressBinding
import app.text2.getLayoutInflater
import app.text2.setGone
import app.ui.extensions.toIntOrDefault
import app.ui.extensions.withOpacity

class ShippingInfoCard constructor(
        context: Context,
        attrs: AttributeSet? = null
) : CardView(context, attrs) {

    private val binding = InfoProgressBinding.inflate(getLayoutInflater(), this, true)

    fun setup(
            spec: StickyToasterSpec,
            onClickListener: (() -> Unit)? = null
    ) {
        // Early return: the card is gone, and whoever adds it to a parent gets an empty, hidden
        // view.
        val progressSpec = spec.progressSpec ?: run {
            setGone()
            return
        }
        val layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
                                                   )
        layoutParams.gravity = Gravity.BOTTOM
        this@ShippingInfoCard.layoutParams = layoutParams

        val colorToUse = spec.backgroundColor.toIntOrDefault(ContextCompat.getColor(context, R.color.petrol))

        val bgColorFinal = colorToUse.withOpacity(spec.backgroundAlpha)

        val bgDrawable = GradientDrawable().apply {
            setCornerRadius((spec.cornerRadius ?: 0).toFloat())
            setColor(bgColorFinal)
        }

        background = bgDrawable

        binding.progressView.setup(progressSpec)

        spec.impressionEvent?.let { EventLogger.trackEvent(it) }


        // With a null listener the root gets no click handler at all.
        if(onClickListener != null) {
            binding.root.setOnClickListener { onClickListener() }
        }
    }


}
