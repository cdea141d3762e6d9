/*
 * Reports whether any filter in any of the given groups is marked as a quick filter.
 */
package app.filter

import com.dorrenia.wish.api.model.WishFilterGroup

fun List<WishFilterGroup>.hasQuickFilter(): Boolean {
    return this.any { group -> group.filters.any { it.isQuickFilter } == true }
}
