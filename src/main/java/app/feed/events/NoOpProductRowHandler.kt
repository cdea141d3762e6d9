/*
 * Satisfies FeedItemHandler for ShortInlineBannerItem and ShortInlineBannerView with empty
 * callbacks. Clicks and impressions on these views have no effect through this handler.
 */
package app.feed.events

import app.feed.items.FeedItem
import com.dorrenia.wish.activity.feed.ShortInlineBannerView

class NoOpProductRowHandler :
        FeedItemHandler<FeedItem.ShortInlineBannerItem, ShortInlineBannerView> {
    override fun onClick(
            position: Int,
            item: FeedItem.ShortInlineBannerItem,
            view: ShortInlineBannerView
    ) {
    }

    override fun onImpression(
            position: Int,
            item: FeedItem.ShortInlineBannerItem,
            view: ShortInlineBannerView
    ) {
    }
}
