/*
 * Builds header insertion on four operations an implementor supplies: append, list, replace by
 * index and set the collapsing header. addHeader unwraps a collapsing header into its expanded
 * view. It then applies the chosen FeedUpdateMode, using the comparator's result for the new
 * header against each existing one.
 */
package com.dorrenia.wish.activity.browse

import android.view.View
import com.dorrenia.wish.activity.feed.CollapsingHeaderLayout

interface HeaderHost : HeaderManager {
    fun appendHeader(header: View)
    val headers: Iterable<View>
    fun setCollapsableHeader(collapsableFeedHeaderView: CollapsingHeaderLayout)
    fun replaceHeader(indexToReplace: Int, newHeader: View)

    override fun addHeader(
        header: View,
        resolutionPolicy: FeedUpdateMode,
        comparator: HeaderComparator
    ): Boolean {
        // The expanded view is added with the same policy but the default comparator, not the one
        // passed in. It becomes the collapsable header only if that add succeeded.
        if (header is CollapsingHeaderLayout) {
            return addHeader(header.expandedView, resolutionPolicy).also { successfullyAdded ->
                if (successfullyAdded) {
                    setCollapsableHeader(header)
                }
            }
        }
        return when (resolutionPolicy) {
            // APPEND skips every comparison and always reports success.
            FeedUpdateMode.APPEND -> {
                appendHeader(header)
                true
            }
            FeedUpdateMode.KEEP_EXISTING -> {
                for (otherHeader in headers) {
                    // The existing header is the first argument and the new header is the second.
                    val compare = comparator.compare(otherHeader, header)
                    // A result of 0 or -1 against any existing header rejects the new one, and
                    // only 1 against all of them appends it. For example, with ViewClassComparator
                    // a second view of a class already present compares 0, so the add returns
                    // false.
                    if (compare == 0 || compare == -1) {
                        return false
                    }
                }
                appendHeader(header)
                true
            }
            FeedUpdateMode.REPLACE -> {
                // REPLACE swaps the new header into every position that compares 0. It skips the
                // append if any existing header compares 0 or -1, and it always returns true.
                var addToEnd = true
                var index = 0
                for (otherHeader in headers) {
                    when (comparator.compare(otherHeader, header)) {
                        0 -> {
                            addToEnd = false
                            replaceHeader(index, header)
                        }
                        -1 -> {
                            addToEnd = false
                        }
                    }
                    index++
                }
                if (addToEnd) {
                    appendHeader(header)
                }
                true
            }
        }
    }
}
