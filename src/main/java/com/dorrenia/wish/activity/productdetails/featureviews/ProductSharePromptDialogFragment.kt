/*
 * Shows a share prompt built from a ProductShareSpec and routes its buttons to logging, dismissal
 * and follow-up navigation. newInstance stores the spec and an optional listener in fields, and
 * createContentView fills the layout from the spec. createContentView returns null when the spec,
 * its title or its body is missing. Close and learn-more end the prompt. The action button
 * dismisses first, then follows a deep link, a nested share dialog or the listener, in that order
 * of precedence.
 */
package com.dorrenia.wish.activity.productdetails.featureviews

import analytics.EventLogger
import analytics.EventLogger.TrackingEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrenia.wish.api.model.ProductShareSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import app.binding.ScrollableFormBinding
import app.text2.applyHyperlink
import app.text2.applyTextViewSpec
import app.text2.gone

/**
 * The spec and listener live in fields, not arguments. A recreated instance therefore has both
 * null and returns no content view, so it is dismissed.
 */
class ProductSharePromptDialogFragment<A : BaseActivity> : BaseDialogFragment<A>() {
    private var shareSpec: ProductShareSpec? = null
    private var shareListener: ShareListener? = null

    private fun setShareSpecAndListener(
        shareSpec: ProductShareSpec,
        shareListener: ShareListener?,
    ) {
        this.shareSpec = shareSpec
        this.shareListener = shareListener
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = ScrollableFormBinding.inflate(inflater, container, false)

        // The impression is sent before the title and body are checked, so a spec lacking either
        // is still logged even though no view is returned.
        shareSpec?.let { shareSpec ->
            shareSpec.impressionEvent?.let {
                EventLogger.trackEvent(
                    it,
                    shareSpec.productId
                )
            }
            when (shareSpec.caption) {
                null -> {
                    binding.subtitleText.gone()
                }
                else -> {
                    binding.subtitleText.setText(shareSpec.caption)
                }
            }
            // This return leaves createContentView itself, because let is inline. The title goes
            // into textView7 and the body into titleText.
            binding.textView7.text = shareSpec.title ?: return null
            binding.titleText.text = shareSpec.body ?: return null
            binding.textView7.textAlignment = View.TEXT_ALIGNMENT_CENTER
            binding.titleText.textAlignment = View.TEXT_ALIGNMENT_CENTER
            // Optional parts are hidden when absent: missing learn-more text hides textView4 and
            // missing terms hide textView6. The footnote is always applied.
            shareSpec.learnMoreText?.let {
                binding.textView4.text = it
                binding.textView4.setOnClickListener { onLearnMoreClicked(shareSpec) }
            } ?: kotlin.run {
                binding.textView4.gone()
            }
            binding.textView3.applyTextViewSpec(shareSpec.footnote)
            shareSpec.termsAndCondition?.let { binding.textView6.applyHyperlink(it) } ?: kotlin.run {
                binding.textView6.gone()
            }
            binding.actionButton.text = shareSpec.buttonText
            binding.imageView2.setOnClickListener { onCloseClicked(shareSpec) }
            binding.actionButton.setOnClickListener { onActionClicked(shareSpec) }
        } ?: return null

        return binding.root
    }

    /**
     * A spec-specific close event takes priority; the generic close event is sent only when the
     * spec has none.
     */
    private fun onCloseClicked(shareSpec: ProductShareSpec) {
        shareSpec.closeEvent?.let {
            EventLogger.trackEvent(
                it,
                shareSpec.productId
            )
        }
            ?: kotlin.run {
                TrackingEvent.CLICK_SHARE_PROMPT_CLOSE_X_BUTTON.send()
            }

        dismiss()
    }

    /**
     * Unlike close, there is no fallback event when actionEvent is absent.
     */
    private fun onActionClicked(shareSpec: ProductShareSpec) {
        shareSpec.actionEvent?.let {
            EventLogger.trackEvent(
                it,
                shareSpec.productId
            )
        }
        // The prompt is dismissed before any navigation, so it is gone whichever branch follows.
        dismiss()

        val deeplink = shareSpec.buttonClickDeeplink
        // A deep link is followed if present. Otherwise a dialog spec opens a ShareDialog.
        // Otherwise the listener is called only when buttonClickShareProduct is set. With none of
        // these, the click only logs and dismisses.
        if (deeplink != null) {
            baseActivity?.openDeepLink(deeplink)
        } else {
            val dialogSpec = shareSpec.buttonClickDialogSpec
            if (dialogSpec != null) {
                baseActivity?.let {
                    // configure may return null, in which case nothing is shown.
                    ShareDialog(it).configure(
                        dialogSpec,
                        object : ShareDialog.ShareListener {
                            override fun onShare() {
                                // A share from the nested dialog is forwarded to this prompt's
                                // listener; with a null listener nothing happens.
                                shareListener?.onShare()
                            }
                        },
                    )?.show()
                }
            } else if (shareSpec.buttonClickShareProduct) {
                shareListener?.onShare()
            }
        }
    }

    private fun onLearnMoreClicked(shareSpec: ProductShareSpec) {
        dismiss()
        baseActivity?.openDeepLink(
            shareSpec.learnMoreDeepLink ?: ""
        )

        TrackingEvent.CLICK_SHARE_PROMPT_LEARN_MORE.send()
    }

    interface ShareListener {
        fun onShare()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            spec: ProductShareSpec,
            shareListener: ShareListener?,
        ): ProductSharePromptDialogFragment<BaseActivity> {
            val fragment = ProductSharePromptDialogFragment<BaseActivity>()
            fragment.setShareSpecAndListener(spec, shareListener)
            return fragment
        }
    }
}
