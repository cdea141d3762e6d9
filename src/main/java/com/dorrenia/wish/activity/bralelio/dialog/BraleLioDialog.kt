/*
 * Shows a full-screen dialog whose texts, buttons, image and click handling all come from one
 * parcelable spec kept in the fragment arguments. newInstance stores the spec. createContentView
 * reads it back, inflates the layout and hands both to bindSpec, which fills the views and wires
 * the listeners. The listeners call companion handlers that receive the dialog as a parameter, and
 * the action handler may open a deeplink or a learn-more bottom sheet before closing.
 */
package com.dorrenia.wish.activity.bralelio.dialog

import analytics.EventLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import crashreporting.CrashReporter
import app.engagement.BraleLioDialogSpec
import app.brivanex.BraleLioBottomSheet
import app.binding.ProductInfoBinding
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.setGone

/**
 * Full-screen dialog built only from the BraleLioDialogSpec passed to newInstance. Every
 * button logs the spec's click event, if any, before dismissing.
 */
class BraleLioDialog : BaseDialogFragment<BaseActivity>() {
    /**
     * Captures the spec so the companion handler needs no instance state; the dialog itself is
     * passed along as this.
     */
    private fun createActionListener(spec: BraleLioDialogSpec): View.OnClickListener {
        return View.OnClickListener { view -> onActionClicked(spec, this, view) }
    }

    private fun createDismissListener(spec: BraleLioDialogSpec): View.OnClickListener {
        return View.OnClickListener { view -> onDismissClicked(spec, this, view) }
    }

    private fun bindSpec(binding: ProductInfoBinding, spec: BraleLioDialogSpec) {
        binding.caption.applyTextViewSpec(spec.caption)
        binding.title.applyTextViewSpec(spec.title)
        binding.body.applyTextViewSpec(spec.body)
        binding.actionButton.applyButtonSpec(spec.actionButton)
        binding.cancelButton.applyButtonSpec(spec.cancelButton)
        when  {
            // With no URL the image view is hidden. Otherwise the lambda given to loadImage calls
            // onRetryFailed, which reports the URL and hides the view.
            spec.imageUrl == null -> binding.productImage.setGone()
            else -> binding.productImage.loadImage(spec.imageUrl) { onRetryFailed(spec, binding) }
        }
        binding.actionButton.setOnClickListener(createActionListener(spec))
        // The badge image closes the dialog just as the cancel button does, logging the close
        // event rather than the action event.
        binding.badgeImage.setOnClickListener(createDismissListener(spec))
        binding.cancelButton.setOnClickListener(createDismissListener(spec))
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?,
    ): View? {
        // If the spec argument is absent, as when the dialog is built without newInstance, no
        // content view is returned.
        val spec = arguments?.getParcelable<BraleLioDialogSpec>(ARG_SPEC) ?: return null

        val binding = ProductInfoBinding.inflate(inflater, container, false)
        bindSpec(binding, spec)
        return binding.root
    }

    companion object {
        private const val ARG_SPEC = "ArgSpec"

        fun newInstance(spec: BraleLioDialogSpec): BraleLioDialog {
            return BraleLioDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SPEC, spec)
                }
            }
        }

        private fun onRetryFailed(spec: BraleLioDialogSpec, binding: ProductInfoBinding) {
            CrashReporter.recordException(Exception("Failed to load ${spec.imageUrl}"))
            binding.productImage.setGone()
        }

        private fun onActionClicked(spec: BraleLioDialogSpec, dialog: BraleLioDialog, view: View) {
            spec.actionClickEvent?.let(EventLogger::trackEvent)
            // A deeplink wins over a learn-more spec: with both set only the deeplink opens, and
            // with neither the click just logs and closes. A missing host activity skips either
            // step, but the dialog still closes.
            if (spec.actionDeeplink != null) {
                dialog.baseActivity?.openDeeplink(spec.actionDeeplink)
            } else if (spec.learnMoreSpec != null) {
                dialog.baseActivity
                    ?.let { activity ->
                        BraleLioBottomSheet.create(activity, spec.learnMoreSpec)
                    }
                    ?.show()
            }
            dialog.dismissAllowingStateLoss()
        }

        private fun onDismissClicked(spec: BraleLioDialogSpec, dialog: BraleLioDialog, view: View) {
            spec.closeClickEvent?.let(EventLogger::trackEvent)
            dialog.dismissAllowingStateLoss()
        }
    }
}
