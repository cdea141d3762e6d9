/*
 * Handles navigation strip events. A click passes the entry's deeplink and feed data to the
 * hosting activity and logs the click. An item impression logs every time it is called. An entry
 * impression is logged only the first time its position is seen.
 */
package app.feed.events

import analytics.EventLogger
import android.content.Context
import app.feed.items.FeedItem
import com.dorrenia.wish.api.model.NavFeedStripItemSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import feed2.FeedData
import feed2.FeedModule

class NavFeedStripHandler : NavFeedStripCallbacks {
    /**
     * Keyed by position alone, so a different entry that later appears at an already-seen position
     * is not logged.
     */
    private val seenPositions: MutableSet<Int> = mutableSetOf()

    override fun onStripClick(context: Context, item: NavFeedStripItemSpec, position: Int) {
        // This is null when the entry has no feed type, and the deeplink is then handled with null
        // feed data.
        val feedData = item.feedType?.let {
            FeedData(
                feedType = it,
                feedId = null,
                filters = null,
                module = FeedModule.NAV_FEED_STRIP_MODULE,
            )
        }

        item.deeplink?.let { deeplink ->
            (context as? BaseActivity)?.handleDeeplinkWithFeedData(deeplink, feedData)
        }

        // The click is logged even when the context is not a BaseActivity or there is no deeplink.
        item.clickEventId?.let { eventId ->
            EventLogger.trackEventWithInfo(eventId, item.logInfo)
        }
    }

    override fun onItemImpression(position: Int, item: FeedItem.NavFeedStripItem) {
        item.spec.impressionEventId?.let { eventId ->
            EventLogger.trackEventWithInfo(
                eventId,
                item.logInfo
            )
        }
    }

    override fun onStripImpression(position: Int, item: NavFeedStripItemSpec) {
        if (position in seenPositions) {
            return
        }

        item.impressionEventId?.let { eventId ->
            EventLogger.trackEventWithInfo(
                eventId,
                item.logInfo
            )
        }

        seenPositions.add(position)
    }
}
