/*
 * Shows the saved-collections product feed inside SavedCollectionsFeedActivity. It logs an
 * impression on creation, then loads each page by handing the request index and offset to the host
 * activity's service fragment. If that service fragment cannot be used, it reports an exception
 * and marks the loading view as errored instead of loading. Filter bar and pull-to-refresh are
 * turned off, and the action bar gets underlined tabs.
 */
package com.dorrenia.wish.activity.feed.collections.savedcollections

import app.actionbar.TabStyle
import analytics.EventLogger
import android.os.Bundle
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment
import com.dorrenia.wish.activity.feed.ProductFeedFragment
import crashreporting.CrashReporter

class SavedCollectionsFeedFragment : ProductFeedFragment<SavedCollectionsFeedActivity>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The impression event is sent on every onCreate, before the base class does its own
        // setup.
        EventLogger.TrackingEvent.IMPRESSION_SAVED_COLLECTION_FEED.send()
        super.onCreate(savedInstanceState)
    }

    override fun getFeedType(): ProductFeedFragment.FeedType {
        return ProductFeedFragment.FeedType.SAVED_COLLECTIONS_VIEW_ALL
    }

    public override fun loadFeedPage(requestIndex: Int, brandName: String?, offset: Int) {
        val fragment = baseActivity?.serviceFragment
        // The !is check also catches a null baseActivity or a null serviceFragment, because null
        // is not an instance of any type.
        if (fragment !is BaseProductFeedServiceFragment) {
            CrashReporter.recordException(Exception("Service fragment is not the expected type!"))
            val loadingPageView = getLoadingPageView()
            loadingPageView?.markLoadingErrored()
            return
        }
        // Each page request passes a fixed 30 as the third argument, whatever offset is asked for.
        fragment.loadProducts(
            requestIndex,
            offset,
            30
        )
    }

    override fun hasFilterBar(): Boolean {
        return false
    }

    override fun isPullToRefreshEnabled(): Boolean {
        return false
    }

    override fun setupActionBar() {
        baseActivity.actionBarManager?.tabStyle = TabStyle.UnderlinedTabStyle()
    }
}
