/*
 * Launches a search results feed and carries its launch arguments in the intent. createIntent
 * packs the query, optional feed data, source text, search suggestion type and initial filter ids
 * into extras. The getters below read the same keys back, which keeps both sides in step. The
 * screen itself is SearchFeedFragment2, backed by a BaseProductFeedServiceFragment, and the
 * activity reports itself as a search page under the home bottom-nav tab.
 */
package com.dorrenia.wish.activity.feed.search

import android.content.Context
import android.content.Intent
import analytics.AnalyticsTracker
import analytics.events.ScreenId
import app.bottomnav.BottomNavDestination
import app.fonts.getParcelableCompat
import app.fonts.putParcelableCompat
import app.search3.SearchSuggestionType
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment
import com.dorrenia.wish.activity.search2.feed.SearchFeedFragment2
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import feed2.FeedData

class SearchFeedActivity : DrawerActivity() {
    companion object {
        /**
         * Computed once, when the companion is first initialized, from the current time; toInt
         * keeps only the low 32 bits, so the value can be negative.
         */
        val launchId: Int = System.currentTimeMillis().toInt()

        private var extraQuery = "ExtraQuery"
        private var extraFeedData = "ExtraFeedData"
        private var extraSource = "ExtraSource"
        private var extraSearchSource = "ExtraSearchSource"
        private var extraInitialFilterIds = "ExtraInitialSelectedFilterIds"

        fun createIntent(
            context: Context,
            query: String?,
            feedData: FeedData?,
            source: String?,
            searchSource: SearchSuggestionType?,
            initialFilter: List<String>?,
        ): Intent {
            val intent = Intent(context, SearchFeedActivity::class.java)
            // The query is put even when null, while the other extras are skipped when null; in
            // both cases the matching getter returns null.
            intent.putExtra(queryKey, query)
            feedData?.let { intent.putParcelableCompat(feedDataKey, it) }
            source?.let { intent.putExtra(sourceKey, it) }
            // Only the enum's text is stored, so the searchSource getter returns a String, not a
            // SearchSuggestionType.
            searchSource?.let { intent.putExtra(searchSourceKey, it.toString()) }
            // putStringArrayListExtra needs an ArrayList, so the list is copied into one.
            initialFilter?.let { intent.putStringArrayListExtra(initialFilterIdsKey, ArrayList(it)) }
            return intent
        }

        /**
         * These getters expose the private key strings so callers outside read and write the same
         * extras that createIntent uses.
         */
        val initialFilterIdsKey: String
            get() = extraInitialFilterIds

        val queryKey: String
            get() = extraQuery

        val sourceKey: String
            get() = extraSource

        val searchSourceKey: String
            get() = extraSearchSource

        val feedDataKey: String
            get() = extraFeedData
    }

    override fun getPageViewType(): AnalyticsTracker.PageType =
        AnalyticsTracker.PageType.SEARCH

    override fun createFragment(): SearchFeedFragment2<SearchFeedActivity> =
        SearchFeedFragment2()

    override fun createServiceFragment(): BaseProductFeedServiceFragment =
        BaseProductFeedServiceFragment()

    /**
     * Each access reads the intent again; nothing is cached, so a replaced intent changes what
     * these return.
     */
    val feedData: FeedData?
        get() = intent.getParcelableCompat(feedDataKey)

    val initialFilterIds: List<String>?
        get() = intent.getStringArrayListExtra(initialFilterIdsKey)

    val query: String?
        get() = intent.getStringExtra(queryKey)

    val source: String?
        get() = intent.getStringExtra(sourceKey)

    val searchSource: String?
        get() = intent.getStringExtra(searchSourceKey)

    override fun getToolbarTitle(): String? = null

    override fun getNavigationPage(): BottomNavDestination =
        BottomNavDestination.HOME

    override fun getScreenId(): ScreenId? = ScreenId.FEED
    override fun getSubtitle(): String? = null
}
