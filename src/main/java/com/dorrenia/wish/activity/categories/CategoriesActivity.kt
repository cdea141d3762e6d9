/*
 * Hosts the categories screen inside the drawer shell. It declares the toolbar title, the search
 * bar, the bottom-nav tab and the screen id. It reads a FeedData lazily from the launching intent
 * and passes it as a fragment argument to each CategoriesFragmentV2 it creates.
 */
package com.dorrenia.wish.activity.categories

import analytics.EventLogger
import app.actionbar.ActionBarManager
import app.bottomnav.BottomNavDestination
import app.fonts.IntentExtras
import analytics.events.ScreenId
import android.os.Bundle
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.categories.categoriesnavigation.fragment.CategoriesFragmentV2
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.getStringResource
import feed2.FeedData

class CategoriesActivity : DrawerActivity() {
    companion object {
        const val FEED_DATA_ARGUMENT_KEY = "ExtraFeedData"
    }

    // region base activity overrides
    override fun hasActionBar() = true
    override fun showsSearchBar(): Boolean = true

    override fun getToolbarTitle(): String = getStringResource(R.string.categories)
    override fun getBottomNavDestination(): BottomNavDestination = BottomNavDestination.CATEGORIES
    override fun getScreenId(): ScreenId = ScreenId.CATEGORIES

    /**
     * The base setup runs first, and these calls then adjust it. The right-hand action goes to
     * onSearchClicked, which sends a tracking event before opening search with the categories
     * hint.
     */
    override fun setupActionBar(actionBarManager: ActionBarManager) {
        super.setupActionBar(actionBarManager)
        actionBarManager.setRightAction { onSearchClicked(this) }
        actionBarManager.show()
        actionBarManager.setIcon(ActionBarManager.ActionBarIcon.NO_ICON)
    }
    override fun shouldShowBackArrow(): Boolean = true
    // endregion

    private val feedDataLazy = lazy { readFeedData(this) }
    val feedData: FeedData? by feedDataLazy

    override fun createFragment(): CategoriesFragmentV2 {
        return CategoriesFragmentV2().apply {
            val args = Bundle()
            // The key value "ExtraFeedData" is the same string that CategoriesFragmentV2 reads
            // back as EXTRA_FEED_DATA. A null feedData is stored as a null parcelable.
            args.putParcelable(FEED_DATA_ARGUMENT_KEY, feedData)
            arguments = args
        }
    }
}

private fun readFeedData(activity: CategoriesActivity): FeedData? {
    return IntentExtras.getExtra(activity.intent, CategoriesActivity.FEED_DATA_ARGUMENT_KEY) as FeedData?
}

private fun onSearchClicked(activity: CategoriesActivity) {
    EventLogger.TrackingEvent.CLICK_ANDROID_SEARCH_ENTRY_CATEGORY.send()
    activity.openSearch(R.string.categories_hint)
}
