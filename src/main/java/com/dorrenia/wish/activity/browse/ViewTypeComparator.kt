/*
 * Orders header views by type: two views compare equal (0) only when both runtime classes are
 * exactly one of the listed header classes, otherwise the result is 1.
 */
package com.dorrenia.wish.activity.browse

import android.view.View
import app.brand.header.BrandedCategoryHeaderView
import evveno.NewEvveNoHeaderView

class ViewTypeComparator : HeaderComparator() {
    private val feedTypes: Set<Class<out View>> = setOf(
        BrandedCategoryHeaderView::class.java,
        NewEvveNoHeaderView::class.java
    )

    override fun compare(h1: View, h2: View): Int {
        return if (h1.javaClass in feedTypes && h2.javaClass in feedTypes) {
            0
        } else {
            1
        }
    }
}
