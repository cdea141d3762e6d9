/*
 * Sends tracking events for a tab or a text-row item. Each event pairs an event id with params
 * built from the relevant log info and the module position. A null event id means nothing is
 * logged.
 */
package dorrevel

import analytics.EventLogger
import app.feed.items.FeedItem
import app.elvelin.ElveLinHelpers

class DorreVelEventLogger : DorreVelTracker {

    override fun onImpression(spec: TabSpec, modulePosition: Int) {
        spec.impressionEventId?.let {
            EventLogger.trackEventWithInfo(
                    it, ElveLinHelpers.pageModuleIndexParams(
                    spec.logInfo,
                    modulePosition
            )
            )
        }
    }

    override fun onClick(spec: TabSpec, modulePosition: Int) {
        spec.clickEventId?.let {
            EventLogger.trackEventWithInfo(
                    it, ElveLinHelpers.pageModuleIndexParams(
                    spec.logInfo,
                    modulePosition
            )
            )
        }
    }

    /**
     * The params use the item's own logInfo, while the event id still comes from item.spec.
     */
    override fun onItemImpression(modulePosition: Int, item: FeedItem.TextRowItem) {
        item.spec.impressionEventId?.let {
            EventLogger.trackEventWithInfo(
                    it, ElveLinHelpers.pageModuleIndexParams(
                    item.logInfo,
                    modulePosition
            )
            )
        }
    }

}
