/*
 * Shows an applied-offer banner from a timer-row layout inflated into this view. A countdown with
 * wide letter spacing appears only when the spec has a timer, and is hidden otherwise. The title
 * and body fill the row's two text views.
 */
package com.dorrenia.wish.activity.cart.addtocart.pdp_refresh

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TimerRowBinding
import app.text2.applyText
import app.text2.setupTimerText
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.api.model.AddToCartDialogSpecV2
import com.dorrenia.wish.ui.activities.common.getLayoutInflater

class AddToCartOfferBannerView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = TimerRowBinding.inflate(context.getLayoutInflater(), this)

    fun setup(offerSpec: AddToCartDialogSpecV2.AddToCartOfferAppliedV2) {
        // A null timerSpec hides the timer, so calling setup again with a timerless spec clears a
        // countdown shown by an earlier call.
        offerSpec.timerSpec?.let {
            binding.timerText.letterSpacing = 0.4f
            binding.timerText.setupTimerText(it)
            binding.timerText.setVisible()
        } ?: run {
            binding.timerText.setGone()
        }
        // A null title or body leaves that view's current text in place rather than clearing it.
        offerSpec.title?.let { binding.subtitleText.applyText(it) }
        offerSpec.body?.let { binding.titleText.applyText(it) }
    }
}
