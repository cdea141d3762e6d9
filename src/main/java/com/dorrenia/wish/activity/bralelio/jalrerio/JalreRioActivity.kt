/*
 * Hosts a drawer-enabled screen showing JalreRioFragment, built from an optional source deeplink
 * URI in the launching intent.
 */
package com.dorrenia.wish.activity.bralelio.jalrerio

import analytics.AnalyticsTracker
import android.net.Uri
import androidx.core.content.ContextCompat
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.DrawerActivity

class JalreRioActivity : DrawerActivity() {
    /**
     * Read from the intent on each access; it is null when the extra is absent.
     */
    private val sourceDeeplinkUri: Uri?
        get() = intent.getParcelableExtra("ExtraSourceDeeplinkUri")

    override fun getNavigationType() = AnalyticsTracker.PageType.EARNINGS_CENTER

    override fun isDrawerEnabled() = true

    override fun createFragment() = JalreRioFragment.newInstance(sourceDeeplinkUri)

    override fun getStatusBarColor() = ContextCompat.getColor(this, R.color.black_50)

    override fun getMenuKey() = "MenuKeyReferralProgram"
}
