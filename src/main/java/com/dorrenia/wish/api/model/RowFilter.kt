/*
 * Pairs an optional filter with a mutable selection flag for one row.
 */
package com.dorrenia.wish.api.model

data class RowFilter(
    val filter: WishFilter?,
    var selected: Boolean,
)
