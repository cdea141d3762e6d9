/*
 * A single-text view for the fusion free-gift location prompt. setup sets its label when one is
 * given. Each tap sends the share-location click event before it calls the callback.
 */
package com.dorrenia.wish.activity.feed.freegifts.fusionfreegift

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SingleTextBinding
import app.text2.layoutInflater

class FusionFreeGiftLocationSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SingleTextBinding = SingleTextBinding.inflate(layoutInflater, this)

    fun setup(text: String?, callback: () -> Unit) {
        binding.textView.apply {
            // A null text leaves the view's current text in place.
            text?.let { this.text = it }
            setOnClickListener {
                EventLogger.TrackingEvent.CLICK_MOBILE_FUSION_FREE_GIFT_SHARE_LOCATION.send()
                callback.invoke()
            }
        }
    }
}
