/*
 * Hosts the deals feed as a drawer screen. It supplies BravoFenFeedFragment as the main content
 * and marks itself as the DEAL_HUB bottom-navigation destination with the DEALS_HUB screen id. It
 * also turns on the search bar and bottom navigation.
 */
package com.dorrenia.wish.activity.bravofen

import app.actionbar.ActionBarManager
import analytics.EventLogger
import app.bottomnav.BottomNavDestination
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import analytics.events.ScreenId
import com.dorrenia.wish.R

class BravoFenFeedActivity : DrawerActivity() {
    companion object {}

    override fun createMainFragment(): BravoFenFeedFragment {
        return BravoFenFeedFragment()
    }

    /**
     * The search click logs its tracking event before forwarding to the open_menu_action menu
     * item. applyChanges runs last so the icon and listener set above are applied together.
     */
    override fun setupActionBar(actionBarManager: ActionBarManager) {
        super.setupActionBar(actionBarManager)
        actionBarManager.setActionBarIcon(ActionBarManager.ActionBarIcon.NO_ICON)
        
        actionBarManager.setOnSearchClickListener {
            EventLogger.TrackingEvent.CLICK_ANDROID_SEARCH_ENTRY_DEALS.send()
            performMenuItemClick(R.id.open_menu_action)
        }
        
        actionBarManager.applyChanges()
    }

    fun isTopLevelTab(): Boolean {
        return true
    }

    fun requiresLogin(): Boolean {
        return true
    }

    override fun getBottomNavDestination(): BottomNavDestination {
        return BottomNavDestination.DEAL_HUB
    }

    override fun getScreenId(): ScreenId? {
        return ScreenId.DEALS_HUB
    }

    override fun showsSearchBar(): Boolean {
        return true
    }

    override fun hasBottomNavigation(): Boolean {
        return true
    }
}
