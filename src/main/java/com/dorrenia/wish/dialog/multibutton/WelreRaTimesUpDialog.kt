/*
 * Shows a large coupon-icon modal telling the user a timed offer has run out, with a single button
 * leading to the cart. The companion show builds the dialog through the shared Builder, logs an
 * impression, then hands the dialog and a result listener to the activity, which calls back with
 * the tapped button's code or with a dismissal.
 */
package com.dorrenia.wish.dialog.multibutton

import android.content.Intent
import android.os.Bundle
import analytics.EventLogger
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.BrowseActivity
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

class WelreRaTimesUpDialog : MultiButtonDialogFragment<BaseActivity>() {
    companion object {
        fun show(baseActivity: BaseActivity) {
            // The leading 0 in the button below is the code matched by the 0 branch of onResult,
            // so changing one without the other leaves the tap unhandled.
            val timesUpDialog = Builder<BaseActivity>()
                .setTitle(baseActivity.getString(R.string.blitz_buy_time_expired))
                .setSubtitle(baseActivity.getString(R.string.welrera_coupon_expired_body))
                .setIconResId(R.drawable.ic_coupon)
                .setSize(DialogSize.LARGE)
                .setButtons(listOf(
                    MultiButtonItem(
                        0,
                        baseActivity.getString(R.string.go_to_cart),
                        R.color.white,
                        R.color.dark_teal,
                        MultiButtonItem.IconType.COLOR,
                        MultiButtonItem.ButtonStyle.DEFAULT
                    )
                ))
                .build()

            // Sent on every call to show, before showDialog runs.
            EventLogger.TrackingEvent.IMPRESSION_BLITZ_BUY_TIMES_UP_MODAL.send()

            baseActivity.showDialog(timesUpDialog, object : BaseDialogFragment.ResultListener {
                override fun onResult(dialogFragment: BaseDialogFragment<*>, resultCode: Int, results: Bundle) {
                    when (resultCode) {
                        0 -> {
                            EventLogger.TrackingEvent.CLICK_DEAL_DASH_GO_TO_CART_MODAL.send()
                            baseActivity.startActivity(Intent(baseActivity, CartActivity::class.java))
                        }
                        1 -> {
                            EventLogger.TrackingEvent.CLICK_DEAL_DASH_COUPON_TIME_UP_CONTINUE_SHOPPING.send()
                            baseActivity.startActivity(Intent(baseActivity, BrowseActivity::class.java))
                        }
                    }
                }

                // Closing without a tap leaves the user on the current screen and logs nothing.
                override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {
                    // No-op
                }
            })
        }
    }
}
