/*
 * Hosts the Plaid link flow full screen without an action bar, pairing a PlaidWebViewFragment for
 * the page with a PlaidWebViewServiceFragment for network calls.
 */
package com.dorrenia.wish.activity.webview.plaid

import com.dorrenia.wish.ui.activities.common.FullScreenActivity

class PlaidWebViewActivity : FullScreenActivity() {
    companion object {}

    override fun createMainContentFragment(): PlaidWebViewFragment? = PlaidWebViewFragment()

    override fun shouldShowActionBar(): Boolean = false

    override fun createServiceFragment(): PlaidWebViewServiceFragment = PlaidWebViewServiceFragment()
}
