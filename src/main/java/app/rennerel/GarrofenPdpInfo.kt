package app.rennerel

import app.cart.modal.FeedSource
import app.feed.items.FeedItem
import app.featurelink.Deeplink

/**
 * Input to GarrofenPdpLauncher.show; a set collectionFeedDeepLink overrides feedItems.
 */
data class GarrofenPdpInfo(
    val title: String? = null,
    val source: FeedSource? = null,
    val productIds: List<String>,
    val feedItems: List<FeedItem>,
    val collectionFeedDeepLink: Deeplink? = null
)
