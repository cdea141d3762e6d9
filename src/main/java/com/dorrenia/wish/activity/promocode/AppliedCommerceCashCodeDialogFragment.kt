/*
 * Shows a popup confirming that a commerce cash code was applied, with a message, a subtitle and
 * two action buttons. newInstance stores the two strings in the arguments Bundle, and
 * readArguments copies them into fields. createDialogView then passes those fields to
 * PromoAppliedView, so both stay null unless readArguments has run first. Each button goes through
 * runWithActivity to a companion helper. One helper starts BrowseActivity and closes the host, and
 * the other opens CommerceCashActivity on its history tab.
 */
package com.dorrenia.wish.activity.promocode

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.promocode.state.PromoAppliedView
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.BrowseActivity
import com.dorrenia.wish.activity.commercecash.CommerceCashActivity
import com.dorrenia.wish.activity.commercecash.CommerceCashPagerAdapter
import com.dorrenia.wish.dialog.popupanimation.PopupAnimationDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

class AppliedCommerceCashCodeDialogFragment : PopupAnimationDialogFragment<BaseActivity>() {
    /**
     * Set only by readArguments and passed unchanged to PromoAppliedView, so it is null when the
     * fragment has no arguments.
     */
    private var message: String? = null
    private var subtitle: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_popup_promocode_applied

    override fun getContentHeight2(): Int =
        resources.getDimensionPixelOffset(R.dimen.nine_hundred_dp)

    override fun getBackgroundColorRes(): Int = R.color.white

    override fun findAnimatedContainer(content: View): ViewGroup =
        content.findViewById<View>(R.id.popup_promocode_applied_root) as ViewGroup

    override fun createDialogView(): View {
        val context = requireContext()

        val contentView = PromoAppliedView(context, message, subtitle)
        contentView.setOnShopNowButtonClick { onShopNowClick() }
        contentView.setOnViewBalanceButtonClick { onViewBalanceClick() }
        return contentView
    }

    override fun shouldAutoDismiss(): Boolean = false

    /**
     * The keys must match the ones newInstance writes. A null bundle leaves both fields as they
     * were.
     */
    protected override fun readArguments(arguments: Bundle?) {
        arguments?.let {
            message = it.getString(messageArgumentKey)
            subtitle = it.getString(subtitleArgumentKey)
        }
    }

    fun onShopNowClick() {
        runWithActivity { openBrowse(it) }
    }

    fun onViewBalanceClick() {
        runWithActivity { openCommerceCashHistory(it) }
    }

    companion object {
        private const val messageArgumentKey = "ArgumentMessage"
        private const val subtitleArgumentKey = "ArgumentSubtitle"

        /**
         * This is the only shown path that attaches message and subtitle; constructing the
         * fragment directly leaves both null.
         */
        fun newInstance(message: String, subtitle: String): AppliedCommerceCashCodeDialogFragment {
            val fragment = AppliedCommerceCashCodeDialogFragment()
            val arguments = Bundle()
            arguments.putString(messageArgumentKey, message)
            arguments.putString(subtitleArgumentKey, subtitle)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * After starting browse, this calls closeActivity on the host; openCommerceCashHistory
         * does not.
         */
        private fun openBrowse(baseActivity: BaseActivity) {
            val intent = Intent()
            intent.setClass(baseActivity, BrowseActivity::class.java)
            baseActivity.startActivity(intent)
            baseActivity.closeActivity()
        }

        /**
         * Passes the HISTORY page value under the "ExtraDefaultTab" extra and leaves the host
         * activity open.
         */
        private fun openCommerceCashHistory(baseActivity: BaseActivity) {
            val intent = Intent()
            intent.setClass(baseActivity, CommerceCashActivity::class.java)
            intent.putExtra(
                "ExtraDefaultTab",
                CommerceCashPagerAdapter.PageType.HISTORY.value
            )
            baseActivity.startActivity(intent)
        }
    }
}
