/*
 * Pairs a tab identifier with the list of filters applied on it.
 */
package com.dorrenia.wish.activity.browse

import com.dorrenia.wish.api.model.WishFilter

data class AppliedFeedFilterInfo(
    val tabId: String,
    val filters: List<WishFilter>,
)
