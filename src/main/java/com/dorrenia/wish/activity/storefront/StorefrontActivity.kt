/*
 * Hosts the storefront screen full-screen and reads the request, merchant and product ids from its
 * launching intent; each getter returns null when that extra is absent.
 */
package com.dorrenia.wish.activity.storefront

import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.FullScreenActivity

class StorefrontActivity : FullScreenActivity() {

    override fun createFragment(): StorefrontFragment = StorefrontFragment()

    override fun getTitleText(): String = getString(R.string.store)

    fun getRequestId(): String? = intent.getStringExtra(ExtraRequestId)

    fun getMerchantId(): String? = intent.getStringExtra(ExtraMerchantId)

    fun getProductId(): String? = intent.getStringExtra(ExtraProductId)

    /**
     * The getters look up extras under these keys, so a launching intent must use the same
     * strings.
     */
    companion object {
        private const val ExtraProductId = "ExtraProductId"
        private const val ExtraMerchantId = "ExtraMerchantId"
        private const val ExtraRequestId = "ExtraRequestId"
    }
}
