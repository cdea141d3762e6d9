/*
 * A drawer screen for saved-for-later items that sets its title, uses underlined tabs and a
 * back-arrow home icon, and returns a new SaveForLaterFragment from createFragment.
 */
package com.dorrenia.wish.activity.cart.newcart.features.saveforlater

import android.widget.Toast
import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.getStringResource

class SaveForLaterActivity : DrawerActivity() {
    override fun getTitleText(): String = getStringResource(R.string.save_for_later)

    override fun setupActionBar(actionBarManager: ActionBarManager) {
        // The base setup runs first so the tab style and icon chosen here are applied after it.
        super.setupActionBar(actionBarManager)
        actionBarManager.setTabStyle(TabStyle.UnderlinedTabStyle())
        actionBarManager.setHomeIcon(ActionBarManager.ActionBarIcon.BACK_ARROW)
    }

    override fun createFragment(): SaveForLaterFragment = SaveForLaterFragment()

    /** Tells the user that no item is saved for later. */
    fun showNoItemsMessage() {
        // The empty state is shown only as a short toast.
        Toast.makeText(this, R.string.no_items_found_check_back_later_please, Toast.LENGTH_SHORT).show()
    }
}
