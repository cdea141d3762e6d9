/*
 * Brands listing screen: it uses the brands string as its title, reports the AUTHORIZED_BRANDS
 * screen id and hosts AuthorizedBrandsFeedFragment under a light action bar with a back arrow.
 */
package com.dorrenia.wish.activity.feed.newbranded

import analytics.events.ScreenId
import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.UiFragment

class AuthorizedBrandsFeedActivity : DrawerActivity() {

    override fun getActionBarTitle(): String {
        return getString(R.string.brands)
    }

    override fun getScreenId(): ScreenId {
        return ScreenId.AUTHORIZED_BRANDS
    }

    override fun createMainContentFragment(): UiFragment<*> {
        return AuthorizedBrandsFeedFragment()
    }

    override fun initializeActionBarManager(actionBarManager: ActionBarManager) {
        // super runs first, so the light style and the back arrow set here are applied after the
        // base setup.
        super.initializeActionBarManager(actionBarManager)
        actionBarManager.setStyle(TabStyle.light())
        actionBarManager.setHomeButtonIcon(ActionBarManager.ActionBarIcon.BACK_ARROW)
    }
}
