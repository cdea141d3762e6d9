/*
 * Maps a filter id to the view that shows that tab's feed, and builds intents that open a feed by
 * id in its own screen. Exact ids are checked first, then id prefixes, in the order of the when.
 * Any unmatched id falls back to LatestFeedView. The ids blitz_buy__tab and deal_dash__tab get
 * special handling: the view factory records an exception for them, and the intent builder routes
 * them to a separate activity.
 */
package com.dorrenia.wish.activity.browse

import android.content.Context
import android.content.Intent
import android.view.View
import com.dorrenia.wish.activity.welrera.StandAloneWelreRaActivity
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.category.view.FilteredFeedView
import com.dorrenia.wish.ui.loading.LoadingPageView
import com.dorrenia.wish.ui.universalfeed.view.LatestFeedView
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import com.dorrenia.wish.ui.views.buoi.freegift.FreeGiftFeedView
import crashreporting.CrashReporter
import feed2.FeedData
import feed2.FeedTileLogger
import zenvevio.ui.ZenveVioView

/**
 * Only views that implement BindableFeedView receive the filter, navigator and feed data; any
 * other view is returned unbound.
 */
fun WishFilter.createFeedView(
    context: Context,
    tabSelector: TabFilterNavigator,
    feedData: FeedData?
): View {
    val feedView: LoadingPageView = when {
        filterId == "pickup__tab" -> {
            BluePickupTabView(context)
        }
        filterId == "tabbed_feed_latest" -> {
            LatestFeedView(context)
        }
        // The free gifts' feed, by the id it logs its tiles under (FreeGiftFeedView's feed data).
        filterId == FeedTileLogger.FeedType.SIGNUP_FREE_GIFT.toString() -> {
            FreeGiftFeedView(context).apply { initialize() }
        }
        // Prefix checks come after the exact ids. For example, "web_home" becomes a ZenveVioView
        // whose feed id is the full "web_home".
        filterId.startsWith("web_") -> {
            ZenveVioView(context).apply {
                setFeedId(filterId)
            }
        }
        filterId.startsWith("subcategory_") -> {
            FilteredFeedView(context)
        }
        else -> {
            // These two ids still get a LatestFeedView here, after the exception is recorded.
            // createFeedIntent sends them to their own activity.
            if (filterId == "blitz_buy__tab" || filterId == "deal_dash__tab") {
                CrashReporter.recordException(Exception("Attempting to open Blitz Buy incorrectly"))
            }
            LatestFeedView(context)
        }
    }

    // Without feed data, the view logs its tiles as an unspecified feed of this filter.
    (feedView as? BindableFeedView)?.bindFeed(
        this,
        tabSelector,
        feedData ?: FeedData(FeedTileLogger.FeedType.UNSPECIFIED.toString(), filterId),
    )

    return feedView
}

fun createFeedIntent(
    context: Context,
    feedId: String,
    title: String? = null,
    feedData: FeedData? = null,
    extraParams: Map<String, String>? = null
): Intent {
    // These are the same two ids as in createFeedView's check, and the title argument is not
    // passed on for them.
    return if (feedId == "blitz_buy__tab" || feedId == "deal_dash__tab") {
        StandAloneWelreRaActivity.buildIntent(context, feedData, extraParams)
    } else {
        UniversalFilteredFeedActivity.createIntent(context, feedId, title, feedData)
    }
}
