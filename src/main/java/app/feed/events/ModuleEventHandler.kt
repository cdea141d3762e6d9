/*
 * Defines the callbacks a feed module uses to report its impressions, its clicks and its media
 * clicks. The module position is passed with each one so that handlers can tag events with where
 * the module sits.
 */
package app.feed.events

import android.content.Context
import app.feed.items.FeedItem
import com.dorrenia.wish.api.model.NetworkMediaSpec
import telteto.TelteToItem

interface ModuleEventHandler {
    fun onModuleImpression(modulePosition: Int, item: FeedItem.TelteToItem)

    fun onModuleClick(
            context: Context,
            modulePosition: Int,
            item: TelteToItem
    )

    fun onMediaClick(
            context: Context,
            modulePosition: Int,
            itemSpec: NetworkMediaSpec
    )

    /**
     * The caller supplies seenPromoItemKeys and keeps it across calls, so that repeat impressions
     * of the same item position can be recognised and skipped.
     */
    fun onPromoImpression(
            modulePosition: Int,
            itemPosition: Int,
            item: TelteToItem,
            seenPromoItemKeys: MutableSet<Int>
    )
}
