/*
 * Hosts the payment-method management screen in a drawer activity, with a fixed title and screen
 * id.
 */
package com.dorrenia.wish.activity.managepayments

import analytics.events.ScreenId
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.DrawerActivity

class ManagePaymentsActivity : DrawerActivity() {

    companion object {}

    override fun createFragment(): ManagePaymentsFragment {
        return ManagePaymentsFragment().apply {
            // The intent extras become the fragment's arguments, which is where it reads
            // ExtraSelectPrimaryOption.
            arguments = intent.extras
        }
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.manage_payments_title)
    }

    override fun getScreenId(): ScreenId {
        return ScreenId.MANAGE_PAYMENTS
    }
}
