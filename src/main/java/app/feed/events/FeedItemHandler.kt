/*
 * Contract for reacting to an item's impression and click at a position, given its bound view.
 */
package app.feed.events

import android.view.View

interface FeedItemHandler<ITEM, VIEW : View> {

    fun onImpression(position: Int, item: ITEM, view: VIEW)

    fun onClick(position: Int, item: ITEM, view: VIEW)

}
