/*
 * Satisfies FeedItemHandler for tall inline banner items with click and impression callbacks that
 * do nothing. Such items neither navigate nor log anything through this handler.
 */
package app.feed.events

import app.feed.items.FeedItem
import com.dorrenia.wish.activity.feed.TallInlineBannerView

class NoOpBannerHandler : FeedItemHandler<FeedItem.TallInlineBannerItem, TallInlineBannerView> {
    override fun onClick(
            position: Int,
            item: FeedItem.TallInlineBannerItem,
            view: TallInlineBannerView
    ) {
    }

    override fun onImpression(
            position: Int,
            item: FeedItem.TallInlineBannerItem,
            view: TallInlineBannerView
    ) {
    }
}
