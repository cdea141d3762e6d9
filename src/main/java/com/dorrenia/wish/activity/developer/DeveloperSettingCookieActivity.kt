/*
 * Full-screen host that uses DeveloperSettingCookieFragment as its main content, opts out of the
 * default layout and shows a localized action bar title.
 */
package com.dorrenia.wish.activity.developer

import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.FullScreenActivity

class DeveloperSettingCookieActivity : FullScreenActivity() {
    override fun shouldUseDefaultLayout(): Boolean {
        return false
    }

    override fun getActionBarTitle(): String {
        return getString(R.string.developer_setting_cookie_activity_get_string)
    }

    override fun createMainContentFragment(): DeveloperSettingCookieFragment {
        return DeveloperSettingCookieFragment()
    }
}
