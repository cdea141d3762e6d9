package com.dorrenia.wish.api_models.buoi.freegift

import app.feed.items.FeedItem

/**
 * One page of the free gift feed: its items, where the next page starts, whether more pages follow
 * and the feed's extra information (its title).
 */
data class FreeGiftUniversalFeedResponse(
    val items: List<FeedItem> = emptyList(),
    val nextOffset: Int,
    val noMoreItems: Boolean,
    val extraInfo: FeedExtraInfo?,
)
