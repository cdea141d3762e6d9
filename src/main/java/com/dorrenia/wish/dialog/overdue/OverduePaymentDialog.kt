/*
 * Shows a non-cancelable dialog about an overdue payment, filled entirely from an
 * OverduePaymentSpec that create places in the fragment arguments. createContentView binds the
 * spec's texts to the card and logs the spec's impression event. It also wires two deeplink
 * actions and a close control, and each action logs its own spec event with the same "type" to
 * "dialog" label map. The spec must be in the arguments before the view is built, or no content
 * view is returned.
 */
package com.dorrenia.wish.dialog.overdue

import analytics.EventLogger
import app.binding.DualImageCardBinding
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.OverduePaymentSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

class OverduePaymentDialog : BaseDialogFragment<BaseActivity>() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        // Both early returns yield a null content view. Capturing baseActivity here gives the
        // click lambdas a non-null activity to navigate from.
        val baseActivity = baseActivity ?: return null
        val overduePaymentSpec = arguments?.getParcelable<OverduePaymentSpec>(ARGUMENT_SPEC) ?: return null
        val binding = DualImageCardBinding.inflate(LayoutInflater.from(context), container, false)
        val eventLabelMap: Map<String, String> = mapOf("type" to "dialog")

        binding.apply {
            priceText.text = overduePaymentSpec.title
            leftText.text = overduePaymentSpec.message
            subtitleText.text = overduePaymentSpec.payNowButton
            titleText.text = overduePaymentSpec.orderDetailsButton
            // Opening order details navigates without dismissing, so the dialog stays open behind
            // the deeplink target. The pay action below dismisses first and then navigates.
            titleText.setOnClickListener {
                DeeplinkNavigator.navigate(baseActivity, Deeplink(overduePaymentSpec.orderDeeplink))
                EventLogger.trackEventWithInfo(overduePaymentSpec.clickDetailsEvent, eventLabelMap)
            }
            // Tapping leftImage only closes the dialog, with no navigation and no event.
            leftImage.setOnClickListener {
                dismiss()
            }
            subtitleText.setOnClickListener {
                dismiss()
                DeeplinkNavigator.navigate(baseActivity, Deeplink(overduePaymentSpec.payNowDeeplink))
                EventLogger.trackEventWithInfo(overduePaymentSpec.clickPayEvent, eventLabelMap)
            }

            // Logged once each time the content view is built, before any click can happen.
            EventLogger.trackEventWithInfo(overduePaymentSpec.impressionEvent, eventLabelMap)
        }

        return binding.root
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.overdue_payment_dialog_width_max)
    }

    companion object {
        private val ARGUMENT_SPEC = "InstallmentsOverdueSpec"

        /**
         * Stores the spec under ARGUMENT_SPEC, the key that createContentView reads back.
         */
        fun create(spec: OverduePaymentSpec): OverduePaymentDialog {
            val dialog = OverduePaymentDialog()
            val bundle = Bundle().apply {
                putParcelable(ARGUMENT_SPEC, spec)
            }
            dialog.arguments = bundle
            return dialog
        }
    }
}
