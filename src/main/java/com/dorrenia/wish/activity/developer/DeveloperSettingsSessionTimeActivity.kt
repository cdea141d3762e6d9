/*
 * Full-screen host that uses DeveloperSettingsSessionTimeFragment as its main content, under a
 * fixed English action bar title.
 */
package com.dorrenia.wish.activity.developer

import com.dorrenia.wish.ui.activities.common.FullScreenActivity

class DeveloperSettingsSessionTimeActivity : FullScreenActivity() {
    override fun createMainContentFragment(): DeveloperSettingsSessionTimeFragment {
        return DeveloperSettingsSessionTimeFragment()
    }

    override fun getActionBarTitle(): String {
        return "Session Time Logger"
    }
}
