/*
 * Builds a bottom-aligned, full-width card with a title and a button-styled subtitle from a
 * StickyToasterSpec. setup runs inside with(binding), colors the card, sets its corner radius and
 * binds the text. Taps on the subtitle or anywhere on the root both go to handleAction, which logs
 * the button's click event, opens the deeplink and then calls the caller's listener.
 */
package app.cards2

import com.dorrenia.wish.R
import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.binding.TwoTextBinding2
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.findBaseActivity
import app.text2.getLayoutInflater
import app.ui.extensions.toIntOrDefault
import app.ui.extensions.withOpacity

internal class TitleButtonCard constructor(
        context: Context,
        attrs: AttributeSet? = null
) : CardView(context, attrs) {

    private val binding = TwoTextBinding2.inflate(getLayoutInflater(), this, true)

    /**
     * Each step is skipped on its own null: no button or clickEventId, no deeplink, no base
     * activity found, or no listener.
     */
    private fun handleAction(spec: StickyToasterSpec, onClickListener: (() -> Unit)? = null) {
        spec.button
                ?.clickEventId
                ?.let { EventLogger.trackEvent(it) }

        spec.deeplink?.let {
            val activity = findBaseActivity()
            activity?.openDeeplink(it)
        }

        onClickListener?.invoke()
    }

    fun setup(
            spec: StickyToasterSpec,
            onClickListener: (() -> Unit)? = null
    ) = with(binding) {
        val layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
                                                   )
        layoutParams.gravity = Gravity.BOTTOM
        this@TitleButtonCard.layoutParams = layoutParams

        val colorToUse = spec.backgroundColor.toIntOrDefault(ContextCompat.getColor(context, R.color.petrol))


        this@TitleButtonCard.setBackgroundColor(colorToUse.withOpacity(spec.backgroundAlpha))

        // Unlike the other cards the default here is 4, so a null cornerRadius gives a 4f card
        // radius, while 0 gives square corners.
        val radius = spec.cornerRadius ?: 4
        this@TitleButtonCard.radius = radius.toFloat()


        title.applyTextViewSpec(spec.title)
        subtitle.applyButtonSpec(spec.button)
        subtitle.setOnClickListener { handleAction(spec, onClickListener) }

        root.setOnClickListener { handleAction(spec, onClickListener) }
    }
}
