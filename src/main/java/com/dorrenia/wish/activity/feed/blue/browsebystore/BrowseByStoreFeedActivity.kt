/*
 * Hosts BrowseByStoreFeedFragment in a DrawerActivity and passes the chosen pickup location
 * through the launch intent under the ExtraStore key.
 */
package com.dorrenia.wish.activity.feed.blue.browsebystore

import android.content.Context
import android.content.Intent
import com.dorrenia.wish.api.model.WishBluePickupLocation
import com.dorrenia.wish.ui.activities.common.DrawerActivity

class BrowseByStoreFeedActivity : DrawerActivity() {

    /**
     * Read from the intent on first access, then cached. It is null when the intent was built with
     * a null store.
     */
    private val storeLazy = lazy { intent.getParcelableExtra<WishBluePickupLocation>("ExtraStore") }

    override fun createFragment(): BrowseByStoreFeedFragment = BrowseByStoreFeedFragment()

    val pickupLocation
        get() = storeLazy.value

    companion object {
        /**
         * A null store is still put, so pickupLocation later reads back null.
         */
        fun createIntent(context: Context, store: WishBluePickupLocation?): Intent = Intent(context, BrowseByStoreFeedActivity::class.java).apply {
            putExtra("ExtraStore", store)
        }
    }
}
