/*
 * Logs category grid impressions with the item's log info. On a media click, it passes the
 * deeplink to the hosting activity and then logs the click with the media's log info.
 */
package app.feed.events

import analytics.EventLogger
import android.content.Context
import app.feed.items.FeedItem
import com.dorrenia.wish.api.model.NetworkMediaSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity

class MediaItemHandler : MediaItemCallbacks {
    override fun onImpression(item: FeedItem.CategoryGridItem) {
        item.spec.impressionEventId?.let { impressionEventId ->
            EventLogger.trackEventWithInfo(impressionEventId, item.logInfo)
        }
    }

    override fun onClick(context: Context, itemSpec: NetworkMediaSpec) {
        // If the context is not a BaseActivity, navigation is skipped but the click is still
        // logged.
        itemSpec.deeplink?.let { deeplink ->
            (context as? BaseActivity)?.handleDeeplink(deeplink)
        }

        itemSpec.clickEventId?.let { eventId ->
            EventLogger.trackEventWithInfo(eventId, itemSpec.logInfo)
        }
    }
}
