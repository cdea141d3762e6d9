/*
 * Declares a single-method contract for receiving feed items one at a time.
 */
package app.feed.universal

import app.feed.items.FeedItem

interface FeedItemSink {
    fun addItem(item: FeedItem)
}
