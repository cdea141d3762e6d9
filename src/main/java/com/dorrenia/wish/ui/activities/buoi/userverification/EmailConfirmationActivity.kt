/*
 * Hosts the email confirmation fragment in a drawer activity with a close icon and underlined
 * tabs. The verification code and flow number travel as intent extras, which the companion builder
 * writes and the getters read back.
 */
package com.dorrenia.wish.ui.activities.buoi.userverification

import android.content.Context
import android.content.Intent
import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.views.buoi.userverification.EmailConfirmationFragment

class EmailConfirmationActivity : DrawerActivity() {
    override fun isGrayStatusBar(): Boolean = false

    override fun createMainContentFragment() = EmailConfirmationFragment()

    val verificationFlow: Int
        get() {
            // Falls back to 1 when the extra is absent.
            return intent.getIntExtra("extraVerificationFlow", 1)
        }

    val verificationCode: String?
        get() {
            return intent.getStringExtra("extraVerificationCode")
        }

    override fun initializeActionBarManager(actionBarManager: ActionBarManager) {
        super.initializeActionBarManager(actionBarManager)
        actionBarManager.navigationIcon = ActionBarManager.ActionBarIcon.X_ICON
        actionBarManager.setTabStyle(TabStyle.UnderlinedTabStyle())
    }

    companion object {
        fun createIntent(
            context: Context,
            verificationCode: String,
            verificationFlow: Int?,
        ): Intent {
            return Intent(context, EmailConfirmationActivity::class.java).apply {
                putExtra("extraVerificationCode", verificationCode)
                // A null flow is stored as a null extra, so getIntExtra returns its default and
                // the getter reads 1.
                putExtra("extraVerificationFlow", verificationFlow)
            }
        }
    }
}
