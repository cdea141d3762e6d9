package com.dorrenia.wish.activity.developer

import com.dorrenia.wish.ui.activities.common.FullScreenActivity

/**
 * The developer settings menu that the settings list opens: it leads to this package's developer
 * screens.
 */
class DeveloperSettingsActivity : FullScreenActivity() {
    override fun createMainContentFragment(): DeveloperSettingsFragment {
        return DeveloperSettingsFragment()
    }

    override fun getActionBarTitle(): String {
        // Like the session time screen's, a fixed literal.
        return "Developer Settings"
    }
}
