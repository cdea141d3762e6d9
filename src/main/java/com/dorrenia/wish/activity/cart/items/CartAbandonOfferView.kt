package com.dorrenia.wish.activity.cart.items

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import app.binding.TextViewBinding
import app.popup.formatDuration
import app.text2.getDimensionPixelSize
import app.text2.layoutInflater
import app.text2.getThemeColor
import app.text2.setHorizontalPadding
import app.text2.setTopBottomPadding
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.CartAbandonOfferClaimedTimerSpec

class CartAbandonOfferView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    private val binding = TextViewBinding.inflate(layoutInflater, this)

    fun showTimeLeft(timeLeftSeconds: Int, cartAbandonOfferClaimedTimerSpec: CartAbandonOfferClaimedTimerSpec) {
        val bannerText: String = cartAbandonOfferClaimedTimerSpec.bannerText
        val timeLeft = timeLeftSeconds.formatDuration()
        // "<>" marks where the remaining time goes; that part is shown in bold
        val boldBeginIndex = bannerText.indexOf("<>")
        // replace substitutes every "<>", but only the first one is bolded. If "<>" is missing,
        // boldBeginIndex is -1 and no span is set. Example: "Ends in <>!" with a 5-character
        // timeLeft bolds indexes 8 to 13.
        val updatedMessage = bannerText.replace("<>", timeLeft)
        val messageSpannable = SpannableString(updatedMessage)
        // INCLUSIVE_EXCLUSIVE extends the bold over text inserted at its start but not at its end.
        if (boldBeginIndex >= 0) messageSpannable.setSpan(
            StyleSpan(Typeface.BOLD),
            boldBeginIndex,
            boldBeginIndex + timeLeft.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.messageText.text = messageSpannable
    }

    /**
     * Runs after binding is inflated, because initializers run in declaration order.
     */
    init {
        orientation = HORIZONTAL
        setBackgroundColor(getThemeColor(R.color.black11))
        setHorizontalPadding(getDimensionPixelSize(R.dimen.six_padding))
        setTopBottomPadding(getDimensionPixelSize(R.dimen.three_half_padding))
    }
}
