/*
 * Holds a fixed numeric range and a reassignable selected range.
 */
package app.feed

import ranges.NumericRange

data class RangeFilter(
    val filterPrefix: String,
    val currencyIdentifier: String,
    val range: NumericRange,
    var selectedRange: NumericRange,
)
