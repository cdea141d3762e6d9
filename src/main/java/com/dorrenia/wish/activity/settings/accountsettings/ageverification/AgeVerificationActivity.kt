/*
 * Hosts the age verification settings screen as a DrawerActivity. It supplies the title and the
 * white status bar, reports the account-settings page type and screen id, and creates the service
 * fragment and the AgeVerificationFragment that the base class shows as main content.
 */
package com.dorrenia.wish.activity.settings.accountsettings.ageverification

import analytics.AnalyticsTracker
import analytics.events.ScreenId
import androidx.core.content.ContextCompat
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment

class AgeVerificationActivity : DrawerActivity() {
    override fun getActionBarTitle(): String =
        getString(R.string.age_verification)
    override fun getPageType(): AnalyticsTracker.PageType =
        AnalyticsTracker.PageType.ACCOUNT_SETTINGS
    override fun getStatusBarColor(): Int =
        ContextCompat.getColor(this, R.color.white)

    override fun getScreenId(): ScreenId? =
        ScreenId.ACCOUNT_SETTINGS

    override fun createServiceFragment(): ServiceFragment<AgeVerificationActivity> {
        return AgeVerificationServiceFragment()
    }

    override fun createMainFragment(): BindingUiFragment<*, *> {
        return AgeVerificationFragment()
    }
}
