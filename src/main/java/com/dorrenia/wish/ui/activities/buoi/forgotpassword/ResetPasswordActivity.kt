/*
 * Hosts the password reset screen with the drawer turned off. createIntent packs the page spec,
 * the token and an optional user id into the intent. createFragment then copies those extras into
 * the fragment's arguments under the fragment's own keys. The action bar gets an empty title, an
 * underlined tab style and a close icon.
 */
package com.dorrenia.wish.ui.activities.buoi.forgotpassword

import android.content.Intent
import android.os.Bundle
import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import app.fonts.getExtra
import app.fonts.setExtra
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.DrawerActivity

class ResetPasswordActivity : DrawerActivity() {

    companion object {
        private const val PAGE_SPEC_EXTRA_KEY = "extraPageSpec"
        private const val TOKEN_EXTRA_KEY = "extraToken"
        private const val USER_ID_EXTRA_KEY = "extraUID"

        /**
         * The user id extra is written only when it is non-null, so the userId getter returns null
         * when it was left out.
         */
        fun createIntent(baseActivity: BaseActivity, spec: CommonPageSpec, token: String, userId: String?): Intent {
            return Intent(baseActivity, ResetPasswordActivity::class.java).also { intent ->
                intent.setExtra(PAGE_SPEC_EXTRA_KEY, spec)
                intent.putExtra(TOKEN_EXTRA_KEY, token)
                userId?.let {
                    intent.putExtra(USER_ID_EXTRA_KEY, it)
                }
            }
        }
    }

    /**
     * These getters read the intent again on every access instead of caching values.
     */
    private val pageSpec: CommonPageSpec?
        get() = intent.getExtra(PAGE_SPEC_EXTRA_KEY) as CommonPageSpec?

    private val token: String?
        get() = intent.getStringExtra(TOKEN_EXTRA_KEY)

    private val userId: String?
        get() = intent.getStringExtra(USER_ID_EXTRA_KEY)

    /**
     * The keys must match those ResetPasswordFragment reads; a missing spec or token here makes
     * the fragment throw when it binds.
     */
    override fun createFragment(): ResetPasswordFragment {
        return ResetPasswordFragment().also { fragment ->
            fragment.arguments = Bundle().apply {
                putParcelable(ResetPasswordFragment.ARG_PAGE_SPEC, pageSpec)
                putString(ResetPasswordFragment.ARG_TOKEN, token)
                putString(ResetPasswordFragment.ARG_USER_ID, userId)
            }
        }
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun getActionBarTitle(): String {
        return ""
    }

    /**
     * Calls super first so these settings apply on top of the base setup.
     */
    override fun onSetupActionBar(actionBarManager: ActionBarManager) {
        super.onSetupActionBar(actionBarManager)
        actionBarManager.apply {
            setTabStyle(TabStyle.UnderlinedTabStyle())
            setHomeButtonIcon(ActionBarManager.ActionBarIcon.X_ICON)
        }
    }
}
