/*
 * Shows a share prompt as a bottom sheet whose text, links and buttons all come from a
 * ProductShareSpec. The constructor inflates the layout, opens the sheet fully expanded and sends
 * an impression event. configure then fills the views and wires the click handlers, and it returns
 * the dialog so callers can chain ?.show(). The action button either follows a deep link, opens
 * another ShareDialog built from a nested spec, or asks the listener to share.
 */
package com.dorrenia.wish.activity.productdetails.featureviews

import analytics.EventLogger
import analytics.EventLogger.TrackingEvent

import app.binding.ScrollableFormBinding

import app.text2.applyHyperlink
import app.text2.setGone

import android.view.LayoutInflater

import com.dorrenia.wish.api.model.ProductShareSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import pickup.BottomSheetUtils

class ShareDialog(private val baseActivity: BaseActivity) : BottomSheetDialog(baseActivity) {
    interface ShareListener {
        fun onShare()
    }

    private val binding = ScrollableFormBinding.inflate(LayoutInflater.from(baseActivity))

    init {
        setContentView(binding.root)

        // This forces the sheet fully open on creation, and the null-checking call skips it when
        // getBehavior returns null.
        BottomSheetUtils.getBehavior(this)?.state = BottomSheetBehavior.STATE_EXPANDED

        TrackingEvent.IMPRESSION_SHARE_PROMPT_SHARE_DIALOG.send()
    }

    /**
     * This returns null when the spec lacks a title or a body, so a chained ?.show() displays
     * nothing in that case.
     */
    fun configure(spec: ProductShareSpec, listener: ShareListener?): ShareDialog? {
        spec.impressionEvent?.let { event ->
            EventLogger.trackEvent(event, spec.productId)
        }

        // When there is no caption, the subtitle view is hidden instead of being left empty.
        spec.caption?.let { caption ->
            binding.subtitleText.text = caption
        } ?: run {
            binding.subtitleText.setGone()
        }

        binding.titleText.text = spec.title ?: return null

        binding.textView7.text = spec.body ?: return null

        binding.actionButton.text = spec.buttonText

        spec.learnMoreText?.let { learnMore ->
            binding.textView4.text = learnMore
            // The dialog is dismissed first, and only then is the deep link handled and the click
            // event sent.
            binding.textView4.setOnClickListener {
                dismiss()
                baseActivity.handleDeepLink(spec.learnMoreDeepLink ?: "")
                TrackingEvent.CLICK_SHARE_PROMPT_LEARN_MORE.send()
            }
        } ?: run {
            binding.textView4.setGone()
        }

        spec.termsAndCondition?.let {
            binding.textView6.applyHyperlink(it)
        } ?: run {
            binding.textView6.setGone()
        }

        // A close event from the spec is logged with the product id in place of the default
        // close-button event, so only one of the two is ever sent.
        binding.imageView2.setOnClickListener {
            spec.closeEvent?.let { event ->
                EventLogger.trackEvent(event, spec.productId)
            } ?: run {
                TrackingEvent.CLICK_SHARE_PROMPT_CLOSE_X_BUTTON.send()
            }

            dismiss()
        }

        binding.actionButton.setOnClickListener {
            spec.actionEvent?.let { event ->
                EventLogger.trackEvent(event, spec.productId)
            }

            dismiss()

            // The deep link takes precedence over the nested dialog spec, which takes precedence
            // over the share flag. If none of them is set, the button only dismisses the dialog.
            if (spec.buttonClickDeeplink != null) {
                baseActivity.handleDeepLink(spec.buttonClickDeeplink)
            } else if (spec.buttonClickDialogSpec != null) {
                // The nested dialog reuses the same activity and listener, so a chain of specs can
                // still end in onShare. If the nested configure returns null, nothing is shown.
                ShareDialog(baseActivity)
                    .configure(spec.buttonClickDialogSpec, listener)
                    ?.show()
            } else if (spec.buttonClickShareProduct) {
                listener?.onShare()
            }
        }

        return this
    }
}
