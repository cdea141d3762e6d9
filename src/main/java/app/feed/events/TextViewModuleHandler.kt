package app.feed.events

import analytics.EventLogger
import app.feed.items.FeedItem
import app.text2.openDeeplink
import app.ui.card.ItemStatusCardView

class TextViewModuleHandler : FeedItemHandler<FeedItem.ImageRowItem, ItemStatusCardView> {
    override fun onClick(position: Int, item: FeedItem.ImageRowItem, view: ItemStatusCardView) {
        // Without an action button spec, a click neither navigates nor logs. The click event is sent without
        // any logInfo.
        item.spec.actionButtonSpec?.let { spec ->
            spec.deeplink?.let { view.openDeeplink(it) }
            spec.clickEventIdNullable?.let { clickEventId ->
                EventLogger.trackEvent(clickEventId)
            }
        }
    }

    /**
     * No dedupe here, so every call sends the event.
     */
    override fun onImpression(position: Int, item: FeedItem.ImageRowItem, view: ItemStatusCardView) {
        item.spec.impressionEventId?.let {
            EventLogger.trackEventWithInfo(it, item.logInfo)
        }
    }
}
