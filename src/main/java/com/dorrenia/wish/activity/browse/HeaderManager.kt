/*
 * Declares how feed headers are added and cleared. The defaults are keep-existing with a
 * class-equality comparator, so two views of the same class count as duplicates.
 */
package com.dorrenia.wish.activity.browse

import android.view.View

interface HeaderManager {
    fun addHeader(
        header: View,
        resolutionPolicy: FeedUpdateMode = FeedUpdateMode.KEEP_EXISTING,
        comparator: HeaderComparator = ViewClassComparator
    ): Boolean

    fun clearHeaders()

    object ViewClassComparator : HeaderComparator() {
        override fun compare(h1: View, h2: View): Int {
            return if (h1::class.java != h2::class.java) 1 else 0
        }
    }
}
