/*
 * Contract for a view that renders one tab's feed data through a tab navigator.
 */
package com.dorrenia.wish.activity.browse

import com.dorrenia.wish.api.model.WishFilter
import feed2.FeedData

interface BindableFeedView {
    fun bindFeed(
        tab: WishFilter,
        tabSelector: TabFilterNavigator,
        feedData: FeedData,
    )
}
