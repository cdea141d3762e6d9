package timer

import app.feed.items.FeedItem
import interaction.ThinBannerInteractionHandler

/** The thin banner's handler in the feed: taps, and the log that TimerTileDelegate sends when a banner is bound. */
interface TimerTileHandler : ThinBannerInteractionHandler {
    fun logClick(position: Int, item: FeedItem.ThinBannerItem)
}
