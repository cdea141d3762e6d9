/*
 * A dialog fragment that presents a first-purchase coupon. Everything it shows comes from a
 * FirstPurchaseIncentiveDialogSpec stored in its arguments under "ArgSpec". show builds the
 * fragment and its arguments. createContentView inflates the layout, and bindSpec fills the views,
 * attaches the handlers and logs an impression. The close handler dismisses the dialog. The copy
 * handler copies the code and switches the button to its copied look. The action handler logs a
 * click, runs the optional listener, then dismisses. The listener is held only as a constructor
 * argument and is not put in the arguments bundle.
 */
package com.dorrenia.wish.ui.views.buoi.loux.firstpurchaseincentive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import analytics.EventLogger.TrackingEvent
import app.binding.FirstPurchaseIncentiveDialogBinding
import app.fonts.ClipboardUtil
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.buoi.loux.FirstPurchaseIncentiveDialogSpec
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getFloatDimension
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import app.attrs.AppContextHolder
import app.attrs.ImageLoaders
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.logSpecClick
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.image.ImageRequestOptions
import app.image.RoundCornerTransform
import login.LoginNavigation
import session.UserSession

class FirstPurchaseIncentiveDialog(
    private val listener: (() -> Unit)? = null
) : BaseDialogFragment<BaseActivity>() {

    override fun hasCustomBackground(): Boolean = true

    private fun bindSpec(
        binding: FirstPurchaseIncentiveDialogBinding,
        spec: FirstPurchaseIncentiveDialogSpec
    ) {
        with(binding) {
            // The shared companion style is applied, and clipToOutline then clips the image to the
            // view's outline.
            ImageLoaders.forView(backgroundImage)
                .load(spec.backgroundImageUrl)
                .setOptions(style)
                .into(backgroundImage)
            backgroundImage.clipToOutline = true

            title.applyTextViewSpec(spec.titleSpec)
            subtitle.applyTextViewSpec(spec.subtitleSpec)

            closeButton.setVisibleOrGone(spec.shouldShowCloseButton)

            closeButton.setOnClickListener(::onCloseClick)

            promoCode.applyButtonSpec(spec.couponCodeSpec)
            // A copy icon is placed in the end slot only. The tint loop below uses ?. because the
            // other three slots are null.
            promoCode.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_free_ios_copy_code, 0
            )
            promoCode.compoundDrawables.forEach {
                // SRC_ATOP keeps the icon's shape but paints it in the primary color.
                it?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    requireContext().getColorResource(R.color.primary), BlendModeCompat.SRC_ATOP
                )
            }
            promoCode.compoundDrawablePadding = requireContext().getPixelDimension(R.dimen.eight_padding)
            promoCode.setOnClickListener {
                onCopyCodeClick(binding, spec, it)
            }

            expiryText.applyTextViewSpec(spec.expiryTextSpec)

            actionButton.applyButtonSpec(spec.actionButtonSpec)
            actionButton.setOnClickListener {
                onActionClick(spec, it)
            }
        }

        // This is sent on every bind, so each time the content view is created it logs another
        // impression.
        TrackingEvent.IMPRESSION_FIRST_PURCHASE_INCENTIVE_MODAL.send()
    }

    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?
    ): View {
        // The !! throws if the spec is missing. show always stores it under this key before
        // showing the dialog.
        val spec = arguments?.getParcelable<FirstPurchaseIncentiveDialogSpec>("ArgSpec")!!
        val binding = FirstPurchaseIncentiveDialogBinding.inflate(
            inflater, container, false
        )
        bindSpec(binding, spec)
        return binding.root
    }

    private fun onCloseClick(view: View) {
        // This dismisses without throwing even when the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun onCopyCodeClick(
        binding: FirstPurchaseIncentiveDialogBinding,
        spec: FirstPurchaseIncentiveDialogSpec,
        view: View
    ) {
        // The button's current text is copied. After the first tap the text comes from
        // couponCodeCopiedSpec, so a later tap copies that text. Clearing the drawables removes
        // the copy icon.
        with(binding.promoCode) {
            ClipboardUtil.copyText(text)
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            applyButtonSpec(spec.couponCodeCopiedSpec)
        }
    }

    private fun onActionClick(spec: FirstPurchaseIncentiveDialogSpec, view: View) {
        // The click is logged and the listener runs before the dismiss, so the listener acts while
        // the dialog is still attached.
        spec.actionButtonSpec.logSpecClick()
        listener?.invoke()
        dismissAllowingStateLoss()
    }

    companion object {
        // Rounds only the top corners of the background image
        private val style: ImageRequestOptions by lazy {
            val cornerRadius = WishApplication.getInstance().getFloatDimension(
                R.dimen.modal_corner_radius
            )
            ImageRequestOptions().transform2(
                RoundCornerTransform.GranularRoundCorner(
                    cornerRadius, cornerRadius, 0f, 0f
                )
            )
        }

        fun show(baseActivity: BaseActivity, spec: FirstPurchaseIncentiveDialogSpec) {
            // The listener opens the login screen only when UserSession reports a logged-in user;
            // otherwise the action button just dismisses the dialog.
            val dialog = FirstPurchaseIncentiveDialog {
                if (UserSession.isLoggedIn()) {
                    baseActivity.startActivity(
                        LoginNavigation.createLoginIntent(AppContextHolder.context, null, null)
                    )
                }
            }
            dialog.arguments = Bundle().apply {
                putParcelable("ArgSpec", spec)
            }
            baseActivity.showDialogFragment(dialog)
        }
    }
}
