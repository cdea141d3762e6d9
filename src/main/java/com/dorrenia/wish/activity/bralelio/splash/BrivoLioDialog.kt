/*
 * A full-screen dialog, reported as not cancelable, that shows a splash spec passed in through its
 * fragment arguments. newInstance stores the spec in the Bundle. createContentView reads the spec
 * back and builds the view with a listener bound to this dialog. If no spec is found, it returns
 * no content view.
 */
package com.dorrenia.wish.activity.bralelio.splash

import analytics.EventLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import brivolio.BrivoLioSpec
import com.dorrenia.wish.R

class BrivoLioDialog : BaseDialogFragment<BaseActivity>() {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return arguments?.getParcelable<BrivoLioSpec>(ARG_SPEC)?.let { spec ->
            val listener = SplashActionListener(spec, this)
            val view = BrivoLioView(inflater.context)
            view.setup(spec, listener)
            view
        }
    }

    override fun getContentWidth() = RelativeLayout.LayoutParams.MATCH_PARENT

    override fun getContentHeight() = RelativeLayout.LayoutParams.MATCH_PARENT

    override fun getBackgroundColorRes() = R.color.brivo_lio_dialog_color

    override fun isFullScreen() = true

    override fun isCancelable() = false

    companion object {
        private const val ARG_SPEC = "ArgSpec"

        fun newInstance(spec: BrivoLioSpec): BrivoLioDialog {
            val dialog = BrivoLioDialog()
            dialog.arguments = Bundle().apply {
                putParcelable(ARG_SPEC, spec)
            }
            return dialog
        }
    }

    /**
     * Each callback logs its event when present and then dismisses. The action button always
     * passes the spec deeplink, and the dismiss button opens its own deeplink only when one is
     * set. The close badge opens nothing. When there is no base activity, no deeplink is handled,
     * but the dialog still closes.
     */
    private class SplashActionListener(private val spec: BrivoLioSpec, private val dialog: BrivoLioDialog) :
        BrivoLioView.SplashListener {
        override fun onActionClick() {
            spec.actionClickEvent?.let { EventLogger.logEvent(it) }
            dialog.baseActivity?.handleDeepLink(spec.deeplink)
            // Allowing state loss lets the dismiss go ahead even after the host has saved its
            // state.
            dialog.dismissAllowingStateLoss()
        }

        override fun onDismissClick() {
            spec.dismissClickEvent?.let { EventLogger.logEvent(it) }
            spec.dismissButtonDeeplink?.let { link ->
                dialog.baseActivity?.handleDeepLink(link)
            }
            dialog.dismissAllowingStateLoss()
        }

        override fun onImageClick() {
            spec.closeClickEvent?.let { EventLogger.logEvent(it) }
            dialog.dismissAllowingStateLoss()
        }
    }
}
