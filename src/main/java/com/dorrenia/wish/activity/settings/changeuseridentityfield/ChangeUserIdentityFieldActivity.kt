/*
 * Screen for editing one identity document field. The DocumentType to edit travels in the intent
 * extra "settingsType": createIntent writes it and settingsType reads it on first use. So the
 * activity needs an intent built by createIntent or carrying that extra. It creates the form
 * fragment and its service fragment.
 */
package com.dorrenia.wish.activity.settings.changeuseridentityfield

import analytics.AnalyticsTracker
import android.content.Intent
import app.identity.DocumentType
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import com.dorrenia.wish.ui.activities.common.UiFragment

class ChangeUserIdentityFieldActivity : DrawerActivity() {
    val settingsType: DocumentType by lazy {
        intent.getSerializableExtra("settingsType") as DocumentType
    }

    override fun getPageType(): AnalyticsTracker.PageType =
        AnalyticsTracker.PageType.CHANGE_ID_NUMBER

    override fun createMainFragment(): UiFragment<*> = ChangeUserIdentityFieldFragment()

    override fun createServiceFragment(): ServiceFragment<*> = ChangeUserIdentityFieldServiceFragment()

    companion object {
        fun createIntent(settingsType: DocumentType) = Intent().apply {
            setClass(WishApplication.getInstance(), ChangeUserIdentityFieldActivity::class.java)
            putExtra("settingsType", settingsType)
        }
    }
}
