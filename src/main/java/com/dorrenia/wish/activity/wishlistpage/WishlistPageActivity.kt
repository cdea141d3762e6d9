/*
 * Sets up a drawer-based wishlist screen: it supplies the content and service fragments, the
 * title, the bottom-navigation destination, the screen id and the menu key, and reads feed
 * parameters from the launching intent.
 */
package com.dorrenia.wish.activity.wishlistpage

import app.actionbar.ActionBarManager
import app.actionbar.TabStyle

import com.dorrenia.wish.R
import com.dorrenia.wish.activity.profile.wishlist.WishlistActivity
import com.dorrenia.wish.ui.activities.common.DrawerActivity

import app.fonts.IntentExtras

import feed2.FeedData
import app.bottomnav.BottomNavDestination
import analytics.events.ScreenId

class WishlistPageActivity : DrawerActivity() {
    /**
     * Parsed on first access and cached after that, so the intent extra is read at most once; the
     * value is null when the intent has no extra under the key.
     */
    val wishlistParams: FeedData? by lazy { parseWishlistParams() }

    override fun createContentFragment(): WishlistPageFragment {
        return WishlistPageFragment()
    }

    override fun createServiceFragment(): WishlistPageServiceFragment {
        return WishlistPageServiceFragment()
    }

    override fun getActionBarTitle(): String {
        return getString(R.string.wishlist)
    }

    override fun getBottomNavDestination(): BottomNavDestination {
        return BottomNavDestination.WISHLIST
    }

    override fun getScreenId(): ScreenId {
        return ScreenId.WISHLIST
    }

    override fun getMenuKey(): String {
        return "MenuKeyWishlist"
    }

    override fun hasBottomNavigation(): Boolean {
        return true
    }

    override fun setupActionBar(actionBarManager: ActionBarManager) {
        super.setupActionBar(actionBarManager)
        // Runs after the base setup, so this underlined style replaces any tab style set there.
        actionBarManager.setTabStyle(TabStyle.UnderlinedTabStyle())
    }

    private fun parseWishlistParams(): FeedData? {
        // A missing extra gives null, but an extra of another type makes the cast throw.
        return IntentExtras.getParcelableExtraCompat(intent, WishlistActivity.PARAM_WISHLIST_PERSIST_PARAMS) as FeedData?
    }

    companion object
}
