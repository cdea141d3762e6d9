/*
 * Shows a non-cancelable modal built from a ClaimSpinResultInfo that newInstance stores in the
 * arguments bundle under a fixed key. After inflation, onViewCreated reads that object back and
 * fills the title, subtitle and icon from the urgency modal's primary icon banner spec, and the
 * footer text from its button text spec. Each piece is set only when its spec is present, so
 * missing parts keep the layout's defaults. The icon is sized from the spec's dimensions in dp,
 * falling back to a resource size. Both the close button and the footer text only dismiss the
 * dialog.
 */
package com.dorrenia.wish.dialog.welrera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.attrs.ImageLoaders
import app.binding.GuidelineBinding
import app.device.DisplayUtil
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.toTextViewState
import androidx.core.os.bundleOf
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.blitzbuyv2.model.ClaimSpinResultInfo
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

class WelreRaHomePageDialogFragment : BaseDialogFragment<BaseActivity>() {
    companion object {
        fun newInstance(claimSpinResultInfo: ClaimSpinResultInfo): WelreRaHomePageDialogFragment {
            return WelreRaHomePageDialogFragment().apply {
                // Storing the info as a Parcelable argument lets it survive recreation of the
                // fragment, unlike a constructor parameter.
                arguments = bundleOf("CLAIM_SPIN_RESULT_INFO" to claimSpinResultInfo)
            }
        }
    }

    override fun isCancelable(): Boolean {
        // don't allow user to dismiss
        return false
    }

    /**
     * Set in createContentView, which runs before onViewCreated reads it.
     */
    private lateinit var binding: GuidelineBinding

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View? {
        binding = GuidelineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // the claim spin response info is stored in the arguments bundle,
        // so parse to access all its contents
        val claimSpinResultInfo: ClaimSpinResultInfo? = arguments?.getParcelable(
            "CLAIM_SPIN_RESULT_INFO"
        )

        // Nothing in the banner is bound unless both the urgency modal spec and its primary icon
        // banner spec exist; title, subtitle and icon are then handled independently.
        claimSpinResultInfo?.urgencyModalSpec?.let {
            urgencyModalSpec -> urgencyModalSpec.primaryIconBannerSpec?.let {
            bannerSpec -> bannerSpec.titleSpec?.let {
                binding.titleText.bindTextView(
                    WishTextViewSpec(it).toTextViewState()
                )
            }

                bannerSpec.subtitleSpec?.let {
                    binding.subtitleText.bindTextView(
                        WishTextViewSpec(it).toTextViewState()
                    )
                }

                bannerSpec.iconImageUrl?.let {
                        iconImageUrl -> ImageLoaders.forView(binding.iconImage)
                    .load(iconImageUrl)
                    .intoView(binding.iconImage)
                    // Each dimension falls back on its own: a spec with height 40 and no width
                    // gives an icon 40 dp tall, converted to pixels, and twenty_eight_padding
                    // wide.
                    binding.iconImage.layoutParams.also {
                        lp ->
                        bannerSpec.iconDimensionSpec.let {
                            dimensionSpec ->
                            // try to use specific dimensions if present
                            if (dimensionSpec != null) {
                                val hpx = dimensionSpec.height?.let { DisplayUtil.dpToPx(it).toInt() }

                                    ?: binding.iconImage.getDimensionPixelSize(R.dimen.twenty_eight_padding)

                                    val wpx = dimensionSpec.width?.let { DisplayUtil.dpToPx(it).toInt() } ?:
                                    binding.iconImage.getDimensionPixelSize(R.dimen.twenty_eight_padding)

                                    lp.width = wpx
                                    lp.height = hpx
                            } else {
                            // use default dimensions from resources
                            val defaultSize = binding.iconImage.getDimensionPixelSize(R.dimen.twenty_eight_padding)
                            lp.width = defaultSize
                            lp.height = defaultSize
                            }
                    }
                        // Reassigning the params and requesting layout makes the new size take
                        // effect.
                        binding.iconImage.layoutParams = lp
                        binding.iconImage.requestLayout()
                    }
                }
            }
        }

        // Only the spec's text is copied to the footer.
        claimSpinResultInfo?.urgencyModalSpec?.buttonTextSpec?.let {
            binding.footerText.text = it.text
        }

        binding.closeButton.setOnClickListener {
            onDismissButtonClicked()
        }

        // The footer acts as a second button, but like the close button it only dismisses.
        binding.footerText.setOnClickListener {
            onSecondaryButtonClicked()
        }
    }
    private fun onDismissButtonClicked() {
        dismiss()
    }

    private fun onSecondaryButtonClicked() {
        dismiss()
    }
}
