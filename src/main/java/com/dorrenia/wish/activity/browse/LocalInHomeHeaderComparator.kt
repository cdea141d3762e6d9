package com.dorrenia.wish.activity.browse

import android.view.View

// Returns -1 when both views have equal spec view states and filter rows, 0 when they differ, 1 for other views.
class LocalInHomeHeaderComparator : HeaderComparator() {
    override fun compare(
        v1: View,
        v2: View,
    ): Int {
        return if (v1 is LocalInHomeFeedView && v2 is LocalInHomeFeedView) {
            // Filter rows must be equal element by element and in the same order.
            if (v1.spec.viewStateEquals(v2.spec) &&
                v1.filterAdapter.rowFilters == v2.filterAdapter.rowFilters
            ) {
                -1
            } else {
                0
            }
        } else {
            1
        }
    }
}
