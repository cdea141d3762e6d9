/*
 * Handles banner strip items: a click opens the spec's deeplink when it has one, and an impression
 * logs the impression event with the item's log info.
 */
package app.feed.events

import analytics.EventLogger
import app.feed.items.FeedItem
import app.text2.openDeeplink
import ui.sections.SectionView

class BannerModuleHandler : FeedItemHandler<FeedItem.BannerStripItem, SectionView> {
    override fun onClick(position: Int, item: FeedItem.BannerStripItem, view: SectionView) {
        item.spec.getDeeplink()?.let { deeplink ->
            view.openDeeplink(deeplink)
        }

        // The click is logged whether or not a deeplink was found, and the logging step is skipped
        // when there is no click event id.
        item.spec.getClickEventId()?.let { eventId ->
            EventLogger.trackEvent(eventId)
        }
    }

    override fun onImpression(position: Int, item: FeedItem.BannerStripItem, view: SectionView) {
        item.spec.getImpressionEventId()?.let { eventId ->
            EventLogger.trackEventWithInfo(eventId, item.logInfo)
        }
    }
}
