/*
 * Builds a bottom-aligned, full-width banner card from a StickyToasterSpec, with a tinted rounded
 * background, a bound banner view and a close button. setup applies the look, logs the impression
 * event and wires two clicks: the close button goes through handleClose, and a tap anywhere on the
 * root goes through handleAction. Both paths end by calling the same onCloseListener, so when the
 * caller passes a clear callback, tapping the banner also closes it.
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
import app.binding.IconedBannerWithCloseBinding
import app.text2.findBaseActivity
import app.text2.getLayoutInflater
import app.ui.extensions.toIntOrDefault
import app.ui.extensions.withOpacity

internal class IconedBannerCard constructor(
        context: Context,
        attrs: AttributeSet? = null
) : CardView(context, attrs) {

    private val binding = IconedBannerWithCloseBinding.inflate(getLayoutInflater(), this, true)

    /**
     * Logs the action event, opens the deeplink through the enclosing base activity when one is
     * found, then runs onCloseListener.
     */
    private fun handleAction(spec: StickyToasterSpec, onCloseListener: (() -> Unit)? = null) {
        spec.actionClickEvent?.let { EventLogger.trackEvent(it) }
        spec.deeplink?.let {
            val activity = findBaseActivity()
            activity?.openDeeplink(it)
        }

        onCloseListener?.invoke()
    }

    private fun handleClose(spec: StickyToasterSpec, onCloseListener: (() -> Unit)? = null) {
        spec.closeClickEvent?.let {
            EventLogger.trackEvent(it)
        }

        onCloseListener?.invoke()
    }

    fun setup(
            spec: StickyToasterSpec,
            onCloseListener: (() -> Unit)? = null
    ) {

        val layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
                                                   )
        layoutParams.gravity = Gravity.BOTTOM
        this.layoutParams = layoutParams



        val colorToUse = spec.backgroundColor.toIntOrDefault(ContextCompat.getColor(context, R.color.petrol))

        val bgColorFinal = colorToUse.withOpacity(spec.backgroundAlpha)

        val bgDrawable = GradientDrawable().apply {
            // A null cornerRadius gives 0f, which means square corners.
            setCornerRadius((spec.cornerRadius ?: 0).toFloat())
            setColor(bgColorFinal)
        }

        background = bgDrawable


        // Without a bannerSpec the banner view is left unbound.
        spec.bannerSpec?.let {
            binding.bannerView.bindWithMode(it)
        }

        spec.impressionEvent?.let { EventLogger.trackEvent(it) }

        binding.closeButton.setOnClickListener { handleClose(spec, onCloseListener) }
        binding.root.setOnClickListener { handleAction(spec, onCloseListener) }
    }
}
