package timer

import analytics.EventLogger
import android.content.Context
import app.elvelin.pageModuleIndexParams
import app.feed.items.FeedItem
import com.dorrenia.wish.api.model.thinbanner.ThinBannerSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity

/**
 * Logs a thin banner's events with its page module index. A tap logs the click event and opens the
 * banner's deeplink; binding logs the impression event once per position.
 */
class TimerTileLogger : TimerTileHandler {
    private val loggedPositions = mutableSetOf<Int>()

    override fun onClick(context: Context, modulePosition: Int, spec: ThinBannerSpec) {
        spec.clickEventId?.let { EventLogger.trackEvent(it, extraInfo = spec.logInfo.pageModuleIndexParams(modulePosition)) }
        spec.deeplink?.let { (context as? BaseActivity)?.handleDeeplink(it) }
    }

    override fun logClick(position: Int, item: FeedItem.ThinBannerItem) {
        val eventId = item.spec.impressionId ?: return
        if (loggedPositions.add(position)) {
            EventLogger.trackEvent(eventId, extraInfo = (item.spec.logInfo ?: item.logInfo).pageModuleIndexParams(position))
        }
    }
}
