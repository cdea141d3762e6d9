/*
 * Shows a checkout offer message next to a countdown timer. setup styles the bold message in a
 * theme color, configures the timer with the offer's expiry and logs the offer's impression event.
 * The callback given to the timer restores a plain look: a clear timer background and black text.
 * Starting and stopping the timer are left to the caller through startTimer and stopTimer.
 */
package com.dorrenia.wish.activity.cart.offer

import analytics.EventLogger
import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishCheckoutOffer
import app.binding.ThemedTimerBinding
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.fonts.FontUtil

class CartCheckoutOfferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ThemedTimerBinding = ThemedTimerBinding.inflate(
        getLayoutInflater(),
        this
    )

    fun stopTimer() {
        binding.timerText.stop()
    }

    fun startTimer() {
        binding.timerText.start()
    }

    fun setup(offer: WishCheckoutOffer) {
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.textView.apply {
            typeface = FontUtil.getTypefaceForStyle(Typeface.BOLD)
            text = offer.message
            setTextColor(getThemeColor(R.color.state_a))
        }
        binding.timerText.apply {
            setBackgroundAlpha(.4f)
            // This lambda, passed to the timer together with offer.expiry, calls resetOfferView.
            setup(offer.expiry) {
                resetOfferView()
            }
        }
        // Nothing here deduplicates, so each setup call logs the impression again.
        EventLogger.trackEvent(offer.impressionEvent)
    }

    private fun resetOfferView() {
        binding.timerText.setBackgroundAlpha(0f)
        binding.textView.setTextColor(getThemeColor(R.color.black))
    }
}
