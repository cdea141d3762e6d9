/*
 * Callbacks for a merchant spotlight module. One callback reports an impression of the whole
 * module. The others report impressions and clicks on merchant and media entries, each taking the
 * module position, the entry's position and the feed data used for logging.
 */
package app.feed.events

import android.content.Context
import app.feed.items.FeedItem
import com.dorrenia.wish.api.model.MerchantSpotlightSpec
import com.dorrenia.wish.api.model.NetworkMediaSpec
import feed2.FeedData

interface MerchantFeedCallbacks {

    fun onImpression(modulePosition: Int, item: FeedItem.MerchantSpotlightItem)

    fun onItemClick(
        context: Context,
        modulePosition: Int,
        itemPosition: Int,
        itemSpec: NetworkMediaSpec,
        feedData: FeedData
    )

    fun onMerchantImpression(
        modulePosition: Int,
        itemPosition: Int,
        item: MerchantSpotlightSpec,
        feedData: FeedData
    )

    fun onMerchantClick(
        context: Context,
        modulePosition: Int,
        itemPosition: Int,
        item: MerchantSpotlightSpec,
        feedData: FeedData
    )

}
