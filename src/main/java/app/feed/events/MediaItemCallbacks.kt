/*
 * Callbacks for a category grid: an impression gets the whole grid item, while a click gets the
 * tapped media spec and a context.
 */
package app.feed.events

import android.content.Context
import app.feed.items.FeedItem
import com.dorrenia.wish.api.model.NetworkMediaSpec

interface MediaItemCallbacks {

    fun onImpression(item: FeedItem.CategoryGridItem)

    fun onClick(context: Context, itemSpec: NetworkMediaSpec)

}
