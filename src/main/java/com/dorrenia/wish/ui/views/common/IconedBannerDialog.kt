/*
 * Shows a card banner built from an IconedBannerSpec as a bottom-anchored, non-full-screen dialog
 * fragment. The companion show method puts the spec in the fragment arguments and shows the
 * dialog. When no listener is given, it also posts a delayed dismiss on the activity's handler.
 * createContentView reads the spec back and binds the banner. The close button and, only with a
 * listener, a tap on the banner log their optional event ids and dismiss; a tap then runs the
 * listener.
 */
package com.dorrenia.wish.ui.views.common

import analytics.EventLogger
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.IconedBannerBinding
import app.fonts.ColorUtil
import app.text2.setPaddingNullable
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishRectangularPropSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.dialog.payments.IconedBannerView
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import crashreporting.CrashReporter

class IconedBannerDialog(private val clickListener: (() -> Unit)? = null) : BaseDialogFragment<BaseActivity>() {
    companion object {
        private const val TAG = "IconedBannerDialog"
        private const val ARG_SPEC = "ArgSpec"

        /**
         * time is a postDelayed delay in milliseconds, so the default 3000 hides the banner after
         * three seconds; if the activity returns no handler, nothing is scheduled and the banner
         * stays until it is closed or cancelled.
         */
        fun show(
            baseActivity: BaseActivity,
            spec: IconedBannerSpec,
            time: Long = 3000,
            onClickListener: (() -> Unit)? = null
        ): IconedBannerDialog {
            val dialog = IconedBannerDialog(onClickListener)
            val args = Bundle()
            args.putParcelable(ARG_SPEC, spec)
            dialog.arguments = args
            dialog.show(baseActivity.supportFragmentManager, TAG)
            // without a click action the banner dismisses itself after the given delay
            onClickListener ?: run {
                baseActivity.getHandler()?.postDelayed({
                    dismissDialog(dialog)
                }, time)
            }
            return dialog
        }

        /**
         * dismissAllowingStateLoss lets the delayed callback close the dialog even after the
         * activity has saved its state, where a plain dismiss would throw.
         */
        private fun dismissDialog(dialog: IconedBannerDialog) {
            dialog.dismissAllowingStateLoss()
        }

        private fun onCloseButtonClicked(
            spec: IconedBannerSpec,
            dialog: IconedBannerDialog,
        ) {
            spec.clickCloseButtonEventId?.let {
                EventLogger.trackEvent(it)
            }
            dialog.dismissAllowingStateLoss()
        }

        private fun onBannerClicked(
            spec: IconedBannerSpec,
            dialog: IconedBannerDialog,
            view: View,
        ) {
            spec.clickEventId?.let {
                EventLogger.trackEvent(it)
            }
            dialog.dismissAllowingStateLoss()
            dialog.clickListener?.invoke()
        }
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun shouldUseCustomSize(): Boolean {
        return true
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // With no spec in the arguments, no view is returned and the banner has no content.
        val spec = arguments?.getParcelable<IconedBannerSpec>(ARG_SPEC) ?: return null
        val binding = IconedBannerBinding.inflate(
            inflater,
            container,
            false
        )

        // banner rootview
        binding.root.setCardBackgroundColor(
            ColorUtil.parseColorOrDefault(spec.backgroundColor, ContextCompat.getColor(inflater.context, R.color.ds_neutral_0))
        )
        binding.banner.bindDefaults(spec)

        // onclicks
        binding.banner.setOnXClicked {
            onCloseButtonClicked(spec, this)
        }

        // paddings
        if (spec.iconImageUrl != null) {  // if there is an image
            // With an icon, the padding goes to the text area through a rectangular prop spec; the
            // pixel value is null when the fragment has no context.
            val padding = context?.getPixelDimension(R.dimen.six_padding)
            val paddingSpec = WishRectangularPropSpec(
                padding
            )
            binding.banner.setTextPaddings(paddingSpec)
        } else {  // text only
            // Without an icon, the banner itself gets the same padding on left and right and none
            // on top and bottom, with 0 used when there is no context.
            val padding = context?.getPixelDimension(R.dimen.six_padding) ?: 0
            binding.banner.setPaddingNullable(
                padding,
                0,
                padding,
                0,
            )
        }

        // visibility
        binding.banner.setVisible()

        // The banner is tappable only when a listener was supplied, which is also the case in
        // which show skipped the auto-dismiss.
        if (clickListener != null) {
            binding.banner.setOnClickListener {
                onBannerClicked(spec, this, it)
            }
        }

        return binding.root
    }

    override fun isCancelable(): Boolean {
        return true
    }

    override fun getContentMargins(): ContentMargins {
        val context = this.context
        if (context != null) {
            // Example: a sixteen_padding of 48 px and a bottom inset of 120 px give margins of 48
            // on the left, top and right and 168 at the bottom, which keeps the card above the
            // inset.
            val sideMargin = context.getPixelDimension(R.dimen.sixteen_padding)
            var bottomInset = 0
            try {
                // When the host is not a DrawerActivity the cast throws, the exception is reported
                // and the bottom inset stays 0.
                val drawerActivity = baseActivity as DrawerActivity
                bottomInset = drawerActivity.getBottomInset()
            } catch (ex: Exception) {
                CrashReporter.recordException(ex)
            }
            return ContentMargins(sideMargin, sideMargin, sideMargin, bottomInset + sideMargin)
        }
        return super.getContentMargins()
    }

    override fun getContentWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * A transparent dialog background leaves only the card, coloured from the spec, visible.
     */
    override fun getBackgroundColorRes(): Int {
        return R.color.transparent
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
