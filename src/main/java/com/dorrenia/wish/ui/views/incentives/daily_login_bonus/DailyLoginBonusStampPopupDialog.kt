package com.dorrenia.wish.ui.views.incentives.daily_login_bonus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DailyLoginBonusScrollBinding
import com.dorrenia.wish.api_models.incentives.daily_login_bonus.WishDailyLoginStampSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

/**
 * The day's new stamp shown on the stamp card, for screens that have no inline stamp row. It has
 * no button; with autoDismiss it closes by itself shortly after showing, else on a tap outside.
 */
class DailyLoginBonusStampPopupDialog<A : BaseActivity> : BaseDialogFragment<A>() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val spec: WishDailyLoginStampSpec = arguments?.getParcelable(DailyLoginBonusDialogFragment.ARGUMENT_STAMP_SPEC) ?: return null
        val binding = DailyLoginBonusScrollBinding.inflate(inflater, container, false)
        binding.bindStampCard(spec)
        binding.buttonText.visibility = View.GONE
        return binding.root
    }

    override fun shouldAutoDismiss(): Boolean = arguments?.getBoolean(ARGUMENT_AUTO_DISMISS) ?: false

    companion object {
        private const val ARGUMENT_AUTO_DISMISS = "ArgumentAutoDismiss"

        @JvmStatic
        fun createDailyLoginBonusStampPopupDialog(spec: WishDailyLoginStampSpec, autoDismiss: Boolean): DailyLoginBonusStampPopupDialog<BaseActivity> =
            DailyLoginBonusStampPopupDialog<BaseActivity>().apply {
                arguments = Bundle().apply {
                    putParcelable(DailyLoginBonusDialogFragment.ARGUMENT_STAMP_SPEC, spec)
                    putBoolean(ARGUMENT_AUTO_DISMISS, autoDismiss)
                }
            }
    }
}
