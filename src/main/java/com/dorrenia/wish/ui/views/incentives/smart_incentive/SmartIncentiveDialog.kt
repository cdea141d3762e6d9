/*
 * Shows a modal card built from a SmartIncentiveModalSpec. show() stores the spec as a Parcelable
 * in the arguments and hands the dialog to the activity. createContentView then reads the spec
 * back and binds the header icon, the banners, the footer and two buttons. Because the spec
 * travels in the arguments, a dialog recreated by the framework binds the same content again.
 */
package com.dorrenia.wish.ui.views.incentives.smart_incentive

import app.attrs.ImageLoaders
import app.binding.ThemedCardBinding
import app.text2.applyButtonSpec
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.logSpecClick
import app.text2.toTextViewState

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrenia.wish.R

import com.dorrenia.wish.api.model.SmartIncentiveModalSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

class SmartIncentiveDialog : BaseDialogFragment<BaseActivity>() {

    companion object {
        fun show(baseActivity: BaseActivity, spec: SmartIncentiveModalSpec) {
            val dialog = SmartIncentiveDialog()
            dialog.arguments = Bundle().apply {
                // The key must match the one read in createContentView.
                putParcelable("ArgSpec", spec)
            }
            baseActivity.showDialog(dialog)
        }
    }

    override fun hasCustomBackground(): Boolean = true

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        // With no arguments the spec is null; bindContent still runs, binding null states and
        // setting the close and action listeners.
        val spec = arguments?.getParcelable<SmartIncentiveModalSpec>("ArgSpec")
        return ThemedCardBinding.inflate(inflater, container, false)
            .apply {
                bindContent(this, spec)
            }
            .root
    }

    private fun bindContent(binding: ThemedCardBinding, spec: SmartIncentiveModalSpec?) {
        // The icon is loaded only when iconImageUrl is non-null. Width and height fall back to the
        // dimension resource independently, so a spec with a width but no height gets the given
        // width and the default height.
        spec?.headerSpec?.let {
            val imageUrl = it.iconImageUrl
            if (imageUrl != null) {
                with(binding.image) {
                    ImageLoaders.forView(this).load(imageUrl).intoView(this)
                    layoutParams = layoutParams.apply {
                        width = it.iconDimensionSpec?.width
                            ?: getDimensionPixelSize(R.dimen.smart_incentive_dialog_get_dimension_pixel_size)
                        height = it.iconDimensionSpec?.height
                            ?: getDimensionPixelSize(R.dimen.smart_incentive_dialog_get_dimension_pixel_size)
                    }
                    // Asks for a new layout pass so the changed size takes effect.
                    requestLayout()
                }
            }
        }

        // Banners are only shown when exactly three are given.
        spec?.bannerSpecs?.takeIf { it.size == 3 }?.also { bannerSpecs ->
            binding.title.bindTextView(bannerSpecs[0].titleSpec?.toTextViewState())
            binding.couponCodePrefix.bindTextView(bannerSpecs[1].titleSpec?.toTextViewState())
            // The third banner's text is set directly rather than through bindTextView. Tapping it
            // follows its deeplink without closing the dialog, and does nothing when the deeplink
            // is null.
            binding.priceText.apply {
                text = bannerSpecs[2].titleSpec?.text
                setOnClickListener {
                    bannerSpecs[2].deeplink?.also { deeplink ->
                        baseActivity?.handleDeepLink(deeplink)
                    }
                }
            }
        }

        // The footer is bound even when the banners are skipped.
        binding.subTitle.bindTextView(spec?.footerSpec?.toTextViewState())

        binding.closeButton.setOnClickListener {
            // Allowing state loss lets the dialog close even after the activity has saved its
            // state.
            dismissAllowingStateLoss()
        }

        binding.titleText.apply {
            // The primary button only dismisses; it neither logs a click nor follows a deep link.
            applyButtonSpec(spec?.actionButtonSpec)
            setOnClickListener { dismissAllowingStateLoss() }
        }

        binding.subtitleText.apply {
            // The lambda's spec shadows the outer one and is the secondary button spec. When it is
            // null, subtitleText keeps its inflated look and gets no listener.
            spec?.secondaryButtonSpec?.also { spec ->
                applyButtonSpec(spec)
                setOnClickListener {
                    // The order is: log the click, follow the deeplink if any, then dismiss. If
                    // baseActivity is null, the link is skipped but the dialog still closes.
                    spec.logSpecClick()
                    spec.deeplink?.also { deeplink ->
                        baseActivity?.handleDeepLink(deeplink)
                    }
                    dismissAllowingStateLoss()
                }
            }
        }
    }

}
