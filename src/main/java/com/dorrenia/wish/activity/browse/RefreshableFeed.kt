/*
 * A feed that can start a refresh and report whether one is running.
 */
package com.dorrenia.wish.activity.browse

interface RefreshableFeed {
    fun refresh2()

    fun isRefreshing(): Boolean
}
