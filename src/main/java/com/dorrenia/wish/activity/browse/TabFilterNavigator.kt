/*
 * Checks whether a feed filter can open, and opens it by id.
 */
package com.dorrenia.wish.activity.browse

interface TabFilterNavigator {
    /**
     * Whether openFilter would act on this id.
     */
    fun canOpenFilter(filterId: String?): Boolean

    /**
     * Returns false when nothing was opened; callers can then fall back to another route.
     */
    fun openFilter(filterId: String?): Boolean
}
