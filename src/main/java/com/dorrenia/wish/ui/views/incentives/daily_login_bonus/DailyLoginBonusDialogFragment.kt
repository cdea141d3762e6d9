package com.dorrenia.wish.ui.views.incentives.daily_login_bonus

import analytics.EventLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DailyLoginBonusScrollBinding
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.incentives.daily_login_bonus.WishDailyLoginStampSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

/**
 * The daily login stamp card as a popup: the day's stamps, the reward and when it expires. Its
 * button collects the stamp (closes the popup); once the coupon is won it redeems the prize, which
 * opens the coupon dialog.
 */
class DailyLoginBonusDialogFragment<A : BaseActivity> : BaseDialogFragment<A>() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val spec: WishDailyLoginStampSpec = arguments?.getParcelable(ARGUMENT_STAMP_SPEC) ?: return null
        val binding = DailyLoginBonusScrollBinding.inflate(inflater, container, false)
        binding.bindStampCard(spec)
        binding.buttonText.setText(
            if (spec.couponWon) R.string.daily_login_bonus_redeem_prize else R.string.daily_login_bonus_collect_stamp
        )
        binding.buttonText.setOnClickListener {
            if (spec.couponWon) {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_DAILY_LOGIN_BONUS_DIALOG_REDEEM_PRIZE)
                baseActivity?.serviceFragment?.showDailyLoginBonusCoupon(spec)
            } else {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_DAILY_LOGIN_BONUS_DIALOG_COLLECT_STAMP)
            }
            dismissFromUser()
        }
        return binding.root
    }

    companion object {
        internal const val ARGUMENT_STAMP_SPEC = "ArgumentStampSpec"

        @JvmStatic
        fun createDailyLoginBonusDialogFragment(spec: WishDailyLoginStampSpec): DailyLoginBonusDialogFragment<BaseActivity> =
            DailyLoginBonusDialogFragment<BaseActivity>().apply {
                arguments = Bundle().apply { putParcelable(ARGUMENT_STAMP_SPEC, spec) }
            }
    }
}

/**
 * Fills the stamp card from [spec]: title, reward, expiry date, days 1 to 6 numbered and the last
 * one a gift, and the first stampNumber days stamped.
 */
internal fun DailyLoginBonusScrollBinding.bindStampCard(spec: WishDailyLoginStampSpec) {
    titleText.text = spec.titleText
    rewardText.text = spec.discountText
    footerText.text = root.resources.getString(R.string.expires_on_date, spec.expiryDate)
    val stamps = listOf(stamp1, stamp2, stamp3, stamp4, stamp5, stamp6, stamp7)
    stamps.forEachIndexed { i, stamp ->
        if (i == stamps.lastIndex) {
            stamp.setLastStamp(R.drawable.daily_bonus_gift_open, R.drawable.daily_bonus_gift_empty, spec.finalStampText, i + 1)
        } else {
            stamp.setStampNumber(i + 1)
        }
    }
    stamps.take(spec.stampNumber.coerceAtLeast(0)).forEachIndexed { i, stamp ->
        if (i == stamps.lastIndex) stamp.markFinalStamped() else stamp.markStamped()
    }
}
