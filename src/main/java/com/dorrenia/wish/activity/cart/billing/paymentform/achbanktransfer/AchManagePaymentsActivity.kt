/*
 * Hosts the screen for managing saved bank accounts. It pairs a UI fragment with a service
 * fragment and carries the billing info it was started with as a parcelable extra, which the UI
 * fragment reads through billingInfo.
 */
package com.dorrenia.wish.activity.cart.billing.paymentform.achbanktransfer

import android.content.Context
import android.content.Intent
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishUserBillingInfo
import com.dorrenia.wish.ui.activities.common.DrawerActivity

class AchManagePaymentsActivity : DrawerActivity() {

    override fun createFragment(): AchManagePaymentsFragment = AchManagePaymentsFragment()

    override fun createServiceFragment(): AchManagePaymentsServiceFragment = AchManagePaymentsServiceFragment()

    /**
     * Read from the launching intent on each access, and null when the activity was started
     * without the extra.
     */
    val billingInfo: WishUserBillingInfo?
        get() = intent.getParcelableExtra(EXTRA_ACH_BILLING_INFO)

    companion object {
        const val EXTRA_ACH_BILLING_INFO = "ExtraAchBillingInfo"

        fun createIntent(context: Context, billingInfo: WishUserBillingInfo): Intent {
            return Intent(context, AchManagePaymentsActivity::class.java).apply {
                putExtra(EXTRA_ACH_BILLING_INFO, billingInfo)
            }
        }
    }

    override fun getActionBarTitle(): String {
        return getString(R.string.manage_payment_method)
    }
}
