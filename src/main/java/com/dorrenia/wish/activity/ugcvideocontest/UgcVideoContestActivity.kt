package com.dorrenia.wish.activity.ugcvideocontest

import analytics.AnalyticsTracker
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.getColorResource

/**
 * Hosts a single UgcVideoContestFragment; analytics report this screen as the UGC video contest
 * page.
 */
class UgcVideoContestActivity : DrawerActivity() {

    override fun getTrackingPage(): AnalyticsTracker.PageType =
        AnalyticsTracker.PageType.UGC_VIDEO_CONTEST

    override fun createFragment(): UgcVideoContestFragment =
        UgcVideoContestFragment()

    /**
     * The top offset comes from the transparent color resource rather than a dimension.
     */
    override fun getTopOffset(): Int =
        getColorResource(this, R.color.transparent)
}
