/*
 * Hosts the video contest screen in the drawer shell: it reports the contest page type to
 * analytics, supplies the contest fragment as content and sets the status bar color.
 */
package com.dorrenia.wish.activity.ugcvideocontest

import analytics.AnalyticsTracker
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.getColorResource

class UgcVideoContestActivity : DrawerActivity() {

    override fun getPageType(): AnalyticsTracker.PageType =
        AnalyticsTracker.PageType.UGC_VIDEO_CONTEST

    /**
     * Each call builds a new fragment. Contest data lives in the activity-scoped view model that
     * the fragment obtains, not in the fragment.
     */
    override fun createFragment(): UgcVideoContestFragment =
        UgcVideoContestFragment()

    /**
     * The status bar is transparent, over the contest's banner.
     */
    override fun getStatusBarColor(): Int =
        getColorResource(R.color.transparent)
}
