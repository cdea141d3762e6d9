/*
 * Hosts the free-gift feed fragment in a drawer activity and blanks the activity title, so the
 * fragment can set one from its feed state.
 */
package com.dorrenia.wish.ui.activities.buoi.freegift

import app.actionbar.ActionBarManager
import com.dorrenia.wish.ui.activities.common.DrawerActivity

class FreeGiftFeedActivity : DrawerActivity() {
    override fun createMainContentFragment() = FreeGiftFeedFragment<FreeGiftFeedActivity>()

    override fun initializeActionBarManager(actionBarManager: ActionBarManager) {
        super.initializeActionBarManager(actionBarManager)
        title = ""
    }
}
