/*
 * Implements tab navigation by starting a filtered feed activity for a non-null filter id; a null
 * id opens nothing.
 */
package com.dorrenia.wish.activity.browse

import android.content.Context

class FilterNavigatorImpl(private val context: Context) : TabFilterNavigator {
    override fun canOpenFilter(filterId: String?): Boolean = filterId != null

    override fun openFilter(filterId: String?): Boolean {
        if (filterId == null) return false
        context.startActivity(UniversalFilteredFeedActivity.createIntent(context, filterId, null))
        return true
    }
}
