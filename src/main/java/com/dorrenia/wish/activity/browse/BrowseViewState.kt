/*
 * Immutable snapshot of the browse screen's status; the defaults describe a loading, uninitialized
 * screen with no error.
 */
package com.dorrenia.wish.activity.browse

import com.dorrenia.wish.api.service.standalone.ProductFeedService

data class BrowseViewState(
    val loading: Boolean = true,
    val errored: Boolean = false,
    val errorMessage: String? = null,
    val info: ProductFeedService.ExtraInfo = ProductFeedService.ExtraInfo(),
    val initialized: Boolean = false,
)
