package com.dorrenia.wish.activity.developer

import com.dorrenia.wish.ui.activities.common.FullScreenActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment

/** Lists the experiments; a bucket picked in a row overrides the assigned one. */
class DeveloperSettingsExperimentsActivity : FullScreenActivity() {
    override fun createMainContentFragment(): DeveloperSettingsExperimentsFragment {
        return DeveloperSettingsExperimentsFragment()
    }

    override fun createServiceFragment(): ServiceFragment<*> {
        return DeveloperSettingsServiceFragment()
    }

    override fun getActionBarTitle(): String {
        return "Experiments"
    }
}
