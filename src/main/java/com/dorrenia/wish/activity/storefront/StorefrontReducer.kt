/*
 * Folds a partial update into the previous storefront view state. Loading and Idle only flip
 * isLoading, while Loaded discards the previous state and builds a new one from the spec's store
 * and feeds with loading off.
 */
package com.dorrenia.wish.activity.storefront

import app.storefront.StorefrontViewState

class StorefrontReducer {
    fun reduce(
        prevState: StorefrontViewState,
        partialState: StorefrontPartialState
    ): StorefrontViewState =
        when (partialState) {
            is StorefrontPartialState.Loading -> prevState.copy(isLoading = true)
            is StorefrontPartialState.Idle -> prevState.copy(isLoading = false)
            is StorefrontPartialState.Loaded -> StorefrontViewState(
                partialState.storefront.merchantStore,
                partialState.storefront.merchantFeeds,
                false
            )
        }
}
