/*
 * Shows a bottom-anchored, full-width toaster banner built from a NotificationToasterSpec held in
 * the fragment arguments, then closes it after a delay. show() puts the spec and the delay into
 * the arguments and displays the fragment. createContentView reads the spec to set the text, the
 * image visibility and the card colour. onViewReady schedules the dismissal, and onDismiss cancels
 * it. The image appears only for three toaster types, and two of those also get a tint when the
 * spec gives a background colour.
 */
package com.dorrenia.wish.activity.tempuser.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ToasterBannerBinding
import app.fonts.ColorUtil
import com.dorrenia.wish.api_models.buoi.auth.NotificationToasterSpec
import com.dorrenia.wish.api_models.buoi.auth.ToasterType
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import app.text2.applyTextViewSpec
import app.text2.setVisibleOrGone
import com.dorrenia.wish.R

class SuccessBannerDialog : BaseDialogFragment<BaseActivity>() {
    private lateinit var binding: ToasterBannerBinding
    /**
     * A single Runnable instance is needed so that removeCallbacks in onDismiss matches the one
     * posted. dismissAllowingStateLoss lets the dismissal go ahead even after the host has saved
     * its state.
     */
    private val autoDismiss = Runnable { dismissAllowingStateLoss() }

    override fun isFullScreen(): Boolean = true

    override fun shouldUseCustomSize(): Boolean = true

    @SuppressLint("ResourceType")
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?,
    ): View? {
        // With no spec in the arguments, no view is built and null is returned.
        val toasterTitle = arguments?.getParcelable<NotificationToasterSpec>(ARG_TITLE_SPEC) ?: return null
        binding = ToasterBannerBinding.inflate(inflater, container, false)
        binding.text.applyTextViewSpec(toasterTitle.titleSpec)
        // The image is visible for REGULAR, WISHLIST_ITEM_DELETION and
        // WISHLIST_PRODUCT_ANNOTATION_SAVE_CHANGES, and gone for every other type.
        binding.image.setVisibleOrGone(
            (toasterTitle.toasterType == ToasterType.REGULAR ||
                toasterTitle.toasterType == ToasterType.WISHLIST_ITEM_DELETION ||
                toasterTitle.toasterType ==
                ToasterType.WISHLIST_PRODUCT_ANNOTATION_SAVE_CHANGES),
        )
        // This runs only when the spec carries a colour string. The resource colour is passed as
        // the default in case the string cannot be parsed.
        toasterTitle.titleSpec.backgroundColor?.let {
            binding.root.setCardBackgroundColor(
                ColorUtil.parseColorOrDefault(
                    it,
                    ContextCompat.getColor(inflater.context, R.color.success_banner_dialog_color),
                ),
            )
            // The tint is applied only for the two wishlist types, and only inside the
            // background-colour branch. A wishlist toaster without a colour therefore keeps its
            // untinted image.
            if (toasterTitle.toasterType == ToasterType.WISHLIST_ITEM_DELETION ||
                toasterTitle.toasterType == ToasterType.WISHLIST_PRODUCT_ANNOTATION_SAVE_CHANGES
            ) {
                tintBannerImage()
            }
        }

        return binding.root
    }

    override fun onViewReady() {
        // Dismisses the banner automatically after the delay given to show(). Each instance,
        // including one recreated by the system, schedules its own dismissal.
        getHandler().postDelayed(autoDismiss, requireArguments().getLong(ARG_TIME, 3000L))
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Also runs when the view is destroyed, so a detached instance is never dismissed later.
        getHandler().removeCallbacks(autoDismiss)
        super.onDismiss(dialog)
    }

    private fun tintBannerImage() {
        // When the fragment is not attached there is no context, and the image is left as it is.
        context?.let {
            val color = ContextCompat.getColor(it, R.color.background_resource)
            // SRC_IN keeps the image's shape and alpha but replaces its colours with the single
            // resource colour.
            binding.image.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    override fun getContentWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * The user cannot dismiss it. It closes through the delayed dismissal scheduled in onViewReady().
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun getBackgroundColorRes(): Int {
        return R.color.background_color
    }

    override fun getContentMargins(): BaseDialogFragment<BaseActivity>.ContentMargins {
        // The same item margin is used on all four sides. Without a context, the base class
        // margins apply instead.
        return context?.let {
            val margin = it.getPixelDimension(R.dimen.item_margin_x)
            ContentMargins(margin, margin, margin, margin)
        } ?: super.getContentMargins()
    }

    override fun getGravity(): Int = Gravity.BOTTOM

    companion object {
        private const val ARG_TITLE_SPEC = "ArgTitle"
        private const val ARG_TIME = "ArgTime"

        /**
         * This is exposed as a static method for Java callers and always uses show's default delay
         * of 3000 ms.
         */
        @JvmStatic
        fun create(
            baseActivity: BaseActivity,
            spec: NotificationToasterSpec,
        ) = show(baseActivity, spec)
        /**
         * The fragment is returned so that the caller can keep a reference to it, for example to
         * dismiss it early.
         */
        fun show(
            baseActivity: BaseActivity,
            spec: NotificationToasterSpec,
            time: Long = 3000L,
        ): SuccessBannerDialog {
            val dialogFragment = SuccessBannerDialog()
            dialogFragment.arguments =
                Bundle().apply {
                    putParcelable(ARG_TITLE_SPEC, spec)
                    // The banner dismisses itself after this delay (see onViewReady).
                    putLong(ARG_TIME, time)
                }
            // The tag lets this banner be found in the fragment manager by name.
            dialogFragment.show(baseActivity.supportFragmentManager, "SuccessBannerDialog")
            return dialogFragment
        }
    }
}
