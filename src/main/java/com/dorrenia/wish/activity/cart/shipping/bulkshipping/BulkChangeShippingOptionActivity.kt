/*
 * Launches a screen whose fragment applies one shipping option to a set of cart items.
 * createIntent packs the option id and name as extras, and the activity's getters read them back
 * for the fragment and for the action bar title.
 */
package com.dorrenia.wish.activity.cart.shipping.bulkshipping

import android.content.Context
import android.content.Intent
import com.dorrenia.wish.ui.activities.common.DrawerActivity

class BulkChangeShippingOptionActivity : DrawerActivity() {
    val shippingOptionId: String?
        get() = intent.getStringExtra(EXTRA_SHIPPING_OPTION_ID)

    val shippingOptionName: String?
        get() = intent.getStringExtra(EXTRA_SHIPPING_OPTION_NAME)

    override fun createFragment(): BulkChangeShippingOptionFragment {
        return BulkChangeShippingOptionFragment()
    }

    override fun getActionBarTitle(): String? {
        return shippingOptionName
    }

    companion object {
        private const val EXTRA_SHIPPING_OPTION_ID = "ExtraShippingOptionId"
        private const val EXTRA_SHIPPING_OPTION_NAME = "ExtraShippingOptionName"

        fun createIntent(
            context: Context,
            shippingOptionId: String?,
            shippingOptionName: String?
        ): Intent {
            val intent = Intent()
            intent.setClass(context, BulkChangeShippingOptionActivity::class.java)
            // Null arguments are left out of the intent, so the matching getter later returns
            // null.
            if (shippingOptionId != null) {
                intent.putExtra(EXTRA_SHIPPING_OPTION_ID, shippingOptionId)
            }
            if (shippingOptionName != null) {
                intent.putExtra(EXTRA_SHIPPING_OPTION_NAME, shippingOptionName)
            }
            return intent
        }
    }
}
