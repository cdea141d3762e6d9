/*
 * Card view that fills its title, subtitle, icon and close button from a CartGenericBannerData
 * spec and logs an impression when the spec carries an event id. Callers can hide the close button
 * or the border whatever the spec says.
 */
package com.dorrenia.wish.activity.cart

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import app.popup.InfoCardView
import app.text2.setVisibleOrGone
import app.text2.setTextViewSpec
import app.text2.setGone
import com.dorrenia.wish.api.model.payments.CartGenericBannerData
import telvidor.TelviDorDialog

class CartGenericBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InfoCardView(context, attrs, defStyleAttr) {

    fun setup(spec: CartGenericBannerData, hideCloseButton: Boolean = false, hideBorder: Boolean = false) {
        binding.thirdText.setTextViewSpec(spec.titleSpec)
        binding.firstText.setTextViewSpec(spec.subtitleSpec)
        // The close button shows only when the spec allows it and the caller did not pass
        // hideCloseButton. Tapping it hides the whole banner, not just the button.
        binding.releasableImage.setVisibleOrGone(spec.showCloseButton && !hideCloseButton)
        binding.releasableImage.setOnClickListener { setGone() }

        binding.networkImage.setImageUrl(spec.iconImageUrl)

        spec.telviDorSpec?.let { telviDorSpec ->
            binding.firstText.setOnClickListener {
                TelviDorDialog.show(context, telviDorSpec)
            }
        }

        // The impression is logged on every setup call, so setting up the same view again logs
        // again.
        spec.impressionEventId?.let {
            EventLogger.trackEventWithInfo(
                it,
                mapOf("type" to spec.bannerId)
            )
        }

        if (hideBorder) {
            binding.backgroundView.background = null

        }
    }
}
