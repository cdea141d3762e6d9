/*
 * Shows a cart header for an overdue payment and hides itself when no spec is given. With a spec,
 * it fills three text fields, wires the pay-now and details taps to deeplinks, and logs an
 * impression. Every event sends the same "cartHeader" type parameter.
 */
package com.dorrenia.wish.activity.cart.installments

import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import analytics.EventLogger
import app.binding.ImageTextListBinding
import app.text2.findBaseActivity
import app.text2.layoutInflater
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrenia.wish.api.model.OverduePaymentSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity

class OverduePaymentHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ImageTextListBinding.inflate(layoutInflater, this)
    private val trackingParams = mapOf("type" to "cartHeader")

    fun setup(installmentsOverdueSpec: OverduePaymentSpec?) {
        if (installmentsOverdueSpec == null) {
            visibility = GONE
            return
        }
        binding.caption.text = installmentsOverdueSpec.title
        binding.price.text = installmentsOverdueSpec.payNowButton
        binding.title.text = installmentsOverdueSpec.message
        // If no BaseActivity is found, the texts still show and the impression is still logged,
        // but taps do nothing.
        findBaseActivity(this@OverduePaymentHeaderView)?.let { activity ->
            binding.price.setOnClickListener { onPayNowClicked(activity, installmentsOverdueSpec) }
            binding.subtitle.setOnClickListener { onDetailsClicked(activity, installmentsOverdueSpec) }
        }
        // Set explicitly because an earlier setup(null) on this same view may have left it GONE.
        visibility = VISIBLE
        EventLogger.trackEventWithInfo(installmentsOverdueSpec.impressionEvent, trackingParams)
    }

    /**
     * Navigates first and then logs the click. The details handler below does the same with the
     * order deeplink.
     */
    private fun onPayNowClicked(activity: BaseActivity, spec: OverduePaymentSpec) {
        DeeplinkNavigator.navigate(activity, Deeplink(spec.payNowDeeplink))
        EventLogger.trackEventWithInfo(spec.clickPayEvent, trackingParams)
    }

    private fun onDetailsClicked(activity: BaseActivity, spec: OverduePaymentSpec) {
        DeeplinkNavigator.navigate(activity, Deeplink(spec.orderDeeplink))
        EventLogger.trackEventWithInfo(spec.clickDetailsEvent, trackingParams)
    }
}
