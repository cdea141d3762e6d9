/*
 * Shows an icon banner as a full-width, transparent, bottom-aligned dialog that dismisses itself
 * after a delay. show forwards to showDelayed, which builds the dialog, shows it under a fixed
 * tag, and posts a dismissal to the activity's handler. createContentView inflates the banner
 * layout and binds the spec, if one was given.
 */
package com.dorrenia.wish.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BannerBinding
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec
import com.dorrenia.wish.api_models.common.IconedBannerSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity

/**
 * With a null spec, the banner is inflated but bindDefaults is never called.
 */
class OfferExpiredToastDialog(
    private val iconBannerSpec: IconedBannerSpec? = null
) : BaseDialogFragment<BaseActivity>() {

    private lateinit var expiredToastViewBinding: BannerBinding

    override fun isFullScreen(): Boolean = true

    override fun shouldUseCustomSize(): Boolean = true

    @SuppressLint("ResourceType")
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View {
        // The view is inflated without attaching it to container; the returned root is handed back
        // to the base dialog.
        expiredToastViewBinding = BannerBinding.inflate(inflater, container, false)

        expiredToastViewBinding.bannerView.also { bannerView ->
            iconBannerSpec?.let {
                // The spec is converted to its legacy form because that is what bindDefaults
                // receives.
                bannerView.bindDefaults(it.asLegacyIconedBannerSpec())
            }
        }

        return expiredToastViewBinding.root
    }

    override fun isCancelable(): Boolean = true
    override fun getContentWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getBackgroundColorRes(): Int = R.color.transparent
    override fun getGravity(): Int = Gravity.BOTTOM

    companion object {
        @JvmStatic
        fun show(
            baseActivity: BaseActivity,
            spec: IconedBannerSpec
        ): OfferExpiredToastDialog =
            showDelayed(baseActivity, spec)

        /**
         * The dismissal delay defaults to 3000 ms.
         */
        fun showDelayed(
            baseActivity: BaseActivity,
            spec: IconedBannerSpec,
            time: Long = 3000
        ): OfferExpiredToastDialog {

            val dialog =
                OfferExpiredToastDialog(spec).apply {
                    show(baseActivity.getSupportFragmentManager(), "OfferExpiryDialog")
                }
            // When getHandler returns null, no dismissal is scheduled, and the dialog stays up
            // until the user cancels it, which isCancelable permits.
            baseActivity.getHandler()?.postDelayed({ dismiss(dialog) }, time)
            return dialog
        }

        private fun dismiss(dialog: OfferExpiredToastDialog) {
            // Allowing state loss lets the delayed dismissal go through even after the activity
            // has saved its state.
            dialog.dismissAllowingStateLoss()
        }
    }
}
