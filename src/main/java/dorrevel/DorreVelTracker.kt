/*
 * Callbacks for tab impressions and clicks, and for text-row item impressions within a module.
 */
package dorrevel

import app.feed.items.FeedItem

interface DorreVelTracker {
    fun onImpression(spec: TabSpec, modulePosition: Int)
    fun onClick(spec: TabSpec, modulePosition: Int)
    fun onItemImpression(modulePosition: Int, item: FeedItem.TextRowItem)
}
