package com.dorrenia.wish.activity.cart.newcart.features.saveforlater

import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.getStringResource

class SaveForLaterActivity : DrawerActivity() {
    override fun getTitleText(): String = getStringResource(R.string.save_for_later)

    override fun onConfigureActionBar(actionBarManager: ActionBarManager) {
        // Base configuration runs first, so the tab style and home icon below are applied after
        // it.
        super.onConfigureActionBar(actionBarManager)
        actionBarManager.setTabStyle(TabStyle.UnderlinedTabStyle())
        actionBarManager.setHomeIcon(ActionBarManager.ActionBarIcon.BACK_ARROW)
    }

    /**
     * A new fragment is created on each call.
     */
    override fun getFragment(): SaveForLaterFragment = SaveForLaterFragment()
}
