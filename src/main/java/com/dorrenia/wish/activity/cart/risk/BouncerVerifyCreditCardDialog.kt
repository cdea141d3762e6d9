/*
 * Shows a non-cancelable risk dialog in one of two modes, chosen by a boolean argument.
 * Replace-payment mode swaps in its own image and texts, while card-scan mode keeps the layout's
 * defaults. Each mode logs an impression when the view is built, and each of its two controls logs
 * a click. The action control dismisses with a result code (1 for replace, 0 for scan), while the
 * close control dismisses without one. Create the dialog through newInstance so the mode argument
 * is present.
 */
package com.dorrenia.wish.activity.cart.risk

import analytics.EventLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.binding.AutoReleasableImageCardBinding
import app.text2.getStringRes
import com.dorrenia.wish.R
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

class BouncerVerifyCreditCardDialog : BaseDialogFragment<BaseActivity>() {

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        val binding = AutoReleasableImageCardBinding.inflate(inflater, container, false)

        // The when subject is nullable: with no arguments bundle it is null and falls through to
        // else, so a missing flag and a false flag both give the card-scan mode.
        when (arguments?.getBoolean(JSON_KEY_IS_REPLACE_CARD, false)) {
            true -> {
                with(binding) {
                    secondaryImage.setImageResource(R.drawable.ic_payment_no_orange)
                    titleText.text = titleText.getStringRes(R.string.bouncer_review_header)
                    footerText.text = footerText.getStringRes(R.string.bouncer_review_body)
                    subtitleText.text = subtitleText.getStringRes(R.string.bouncer_replace_button)
                    subtitleText.setOnClickListener{ onReplacePaymentClicked() }
                    primaryImage.setOnClickListener{ onReplaceCloseClicked() }
                }
                EventLogger.TrackingEvent.IMPRESSION_BOUNCER_CARD_REPLACE_PAYMENT.send()
            }
            else -> {
               binding.subtitleText.setOnClickListener{ onCardScanClicked() }
                binding.primaryImage.setOnClickListener{ onCardScanCloseClicked() }
                EventLogger.TrackingEvent.IMPRESSION_BOUNCER_CARD_SCAN_BUTTON.send()
            }
        }



        return binding.root
    }

    override fun getContentWidth() = resources.getDimensionPixelSize(R.dimen.bouncer_risk_dialog_width)

    override fun consumesContentClicks() = false

    override fun isCancelable() = false

    private fun onReplacePaymentClicked() {
        // Result code 1 lets the caller tell the replace path from the scan path, which dismisses
        // with 0.
        dismissWithResultCode(1)

        EventLogger.TrackingEvent.CLICK_BOUNCER_REPLACE_PAYMENT_BUTTON.send()
    }

    private fun onReplaceCloseClicked() {
        dismiss()

        EventLogger.TrackingEvent.CLICK_BOUNCER_REPLACE_PAYMENT_CLOSE.send()
    }

    private fun onCardScanClicked() {
        dismissWithResultCode(0)

        EventLogger.TrackingEvent.CLICK_BOUNCER_CARD_SCAN_BUTTON.send()
    }

    private fun onCardScanCloseClicked() {
        dismiss()

        EventLogger.TrackingEvent.CLICK_BOUNCER_CARD_SCAN_CLOSE.send()
    }

    companion object {
        private const val JSON_KEY_IS_REPLACE_CARD = "isReplaceCard"

        @JvmStatic
        fun newInstance(
            isReplaceCard: Boolean
        ): BouncerVerifyCreditCardDialog {
            return BouncerVerifyCreditCardDialog().apply {
                // Stored in the fragment arguments rather than a field, so the mode survives the
                // fragment being recreated.
                arguments = bundleOf(
                    JSON_KEY_IS_REPLACE_CARD to isReplaceCard
                )
            }
        }
    }
}
