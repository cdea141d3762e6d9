package com.dorrenia.wish.activity.settings.accountsettings.ageverification

import analytics.AnalyticsTracker
import analytics.events.ScreenId
import androidx.core.content.ContextCompat
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment

/**
 * Settings screen holding the age-consent toggle. Analytics report it under the account-settings
 * page type and screen id.
 */
class AgeVerificationActivity : DrawerActivity() {
    override val actionBarTitle: String
        get() = getString(R.string.age_verification)
    override val pageIdentifier: AnalyticsTracker.PageType
        get() = AnalyticsTracker.PageType.ACCOUNT_SETTINGS
    override val statusBarColor: Int
        get() = ContextCompat.getColor(this, R.color.white)

    override val screenId: ScreenId?
        get() = ScreenId.ACCOUNT_SETTINGS

    /**
     * Pairs AgeVerificationServiceFragment with AgeVerificationFragment as the main fragment.
     */
    override fun createServiceFragment(): ServiceFragment<AgeVerificationActivity> {
        return AgeVerificationServiceFragment()
    }

    override fun createMainFragment(): BindingUiFragment<*, *> {
        return AgeVerificationFragment()
    }
}
