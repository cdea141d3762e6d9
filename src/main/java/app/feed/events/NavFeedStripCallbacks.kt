/*
 * Callbacks for a navigation feed strip: a click on one strip entry, an impression of the whole
 * strip item, and an impression of a single entry at its position.
 */
package app.feed.events

import android.content.Context
import app.feed.items.FeedItem
import com.dorrenia.wish.api.model.NavFeedStripItemSpec

interface NavFeedStripCallbacks {

    fun onStripClick(context: Context, item: NavFeedStripItemSpec, position: Int)

    fun onItemImpression(position: Int, item: FeedItem.NavFeedStripItem)

    fun onStripImpression(position: Int, item: NavFeedStripItemSpec)

}
