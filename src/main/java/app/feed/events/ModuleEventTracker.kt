/*
 * Turns feed module impressions and clicks into deeplink navigation and EventLogger events. Each
 * method logs only when the item or media spec carries an event id. The logged parameters come
 * from the item's log info combined with the module position by
 * ElveLinHelpers.pageModuleIndexParams. The tracker keeps no state of its own: promo deduplication
 * relies entirely on the set the caller passes in.
 */
package app.feed.events

import android.content.Context
import analytics.EventLogger
import app.feed.items.FeedItem
import com.dorrenia.wish.api.model.NetworkMediaSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import app.elvelin.ElveLinHelpers
import telteto.TelteToItem

class ModuleEventTracker : ModuleEventHandler {
    override fun onModuleImpression(modulePosition: Int, item: FeedItem.TelteToItem) {
        item.spec.impressionEventId?.let { eventId ->
            EventLogger.trackEventWithInfo(
                eventId,
                ElveLinHelpers.pageModuleIndexParams(
                    item.logInfo,
                    modulePosition
                )
            )
        }
    }

    override fun onModuleClick(
        context: Context,
        modulePosition: Int,
        item: TelteToItem
    ) {
        // Navigation needs a BaseActivity. With any other context the deeplink is skipped, but the
        // click event below is still logged.
        item.deeplink?.let { deeplink ->
            val activity = if (context is BaseActivity) context else null
            activity?.startDeepLink(deeplink)
        }

        item.clickEventId?.let { eventId ->
            EventLogger.trackEventWithInfo(
                eventId,
                ElveLinHelpers.pageModuleIndexParams(
                    item.logInfo,
                    modulePosition
                )
            )
        }

    }

    override fun onMediaClick(
        context: Context,
        modulePosition: Int,
        itemSpec: NetworkMediaSpec
    ) {
        // Follows the same rule as onModuleClick. The media spec supplies its own deeplink, click
        // id and log info.
        itemSpec.deeplink?.let { deeplink ->
            val activity = if (context is BaseActivity) context else null
            activity?.startDeepLink(deeplink)
        }

        itemSpec.clickEventId?.let { eventId ->
            EventLogger.trackEventWithInfo(
                eventId,
                ElveLinHelpers.pageModuleIndexParams(
                    itemSpec.logInfo,
                    modulePosition
                )
            )
        }

    }

    override fun onPromoImpression(
        modulePosition: Int,
        itemPosition: Int,
        item: TelteToItem,
        seenPromoItemKeys: MutableSet<Int>
    ) {
        // The check is keyed by itemPosition alone. For example, once position 2 is in the set,
        // any later call for position 2 returns here, whatever the item or module position.
        if (seenPromoItemKeys.contains(itemPosition)) {
            return
        }

        item.impressionEventId?.let { eventId ->
            EventLogger.trackEventWithInfo(
                eventId,
                ElveLinHelpers.pageModuleIndexParams(
                    item.logInfo,
                    modulePosition
                )
            )
        }

        // The position is marked seen even when impressionEventId is null. An item without an id
        // is therefore still never revisited.
        seenPromoItemKeys.add(itemPosition)
    }
}
