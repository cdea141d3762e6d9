package app.feed

import Wq.i_2

/**
 * range is fixed, while selectedRange is a var that is replaced in place.
 */
data class RangeFilter(
    val filterPrefix: String,
    val currencyIdentifier: String,
    val range: i_2,
    var selectedRange: i_2,
)
