/*
 * Sets up the feed settings screen inside a drawer activity. It pairs a service fragment that
 * saves changes with a list UI fragment, and supplies the screen title and the analytics page
 * type.
 */
package com.dorrenia.wish.activity.settings.feed

import analytics.AnalyticsTracker
import analytics.EventLogger
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment

class FeedSettingsActivity : DrawerActivity() {
    override fun createServiceFragment(): ServiceFragment<FeedSettingsActivity> = FeedSettingsServiceFragment()
    override fun createUiFragment(): BindingUiFragment<*, *> {
        // The impression event is sent each time createUiFragment is called, before the fragment
        // exists.
        EventLogger.TrackingEvent.IMPRESSION_MOBILE_FEED_SETTINGS.send()
        return FeedSettingsFragment()
    }
    override fun getTitleText(): String = getString(R.string.settings_feed_settings_title)
    override fun getPageType(): AnalyticsTracker.PageType = AnalyticsTracker.PageType.FEED_SETTINGS
}
