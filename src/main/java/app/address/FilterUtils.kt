/*
 * Turns filter IDs into numeric range filters and back into keys and labels. It also builds
 * selectable row lists with an optional "all" row, and applies tap toggles to the selected list.
 * parseRangeFilter takes the range apart, and buildRangeKey and buildRangeLabel rebuild text from
 * the resulting RangeFilter. buildRowFilters and toggleFilter share ALL_FILTER_ID to mark the
 * "all" row.
 */
package app.address

import android.content.res.Resources
import app.feed.RangeFilter
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.RowFilter
import com.dorrenia.wish.api.model.WishFilter
import crashreporting.CrashReporter
import ranges.NumericRange

object FilterUtils {

    private val ALL_FILTER_ID = "all_filter"

    /**
     * filterId of a range filter is split by "_":
     * the leading parts form the prefix,
     * the last two parts hold the lower and upper bounds (their digits before any "."),
     * and the non-digit characters of the lower bound form the currency identifier.
     **/
    fun parseRangeFilter(
        filter: WishFilter,
        selectedFilter: WishFilter?
    ): RangeFilter? {
        try {
            // For example, "price_range_USD10.00_USD50.00" splits into [price, range, USD10.00,
            // USD50.00]. The prefix becomes "price_range", the range becomes 10..50, and the
            // currency becomes "USD".
            val idParts = filter.filterId.split("_")

            val filterPrefix = idParts.take(idParts.size - 2).joinToString("_")
            val temperatureTypeId = mutableListOf<String>()

            // An ID with fewer than two parts, or a bound with no digits, throws. The catch then
            // reports the error and returns null.
            val range = NumericRange(
                idParts[idParts.size - 2].split(".")[0].filter { it.isDigit() }.toInt(),
                idParts[idParts.size - 1].split(".")[0].filter { it.isDigit() }.toInt()
            )
            // the last two parts hold the bounds; only the text before a "." is kept
            idParts
                .takeLast(2)
                .map { idChunk -> idChunk.split(".")[0] }
                .toCollection(temperatureTypeId)
            val currencyIdentifier = temperatureTypeId[0].filterNot { it.isDigit() }

            // With no selected filter, the selected range is the full range of the filter itself.
            val selectedRange = selectedFilter?.let {
                val selectedIdParts = it.filterId
                    .split("_")
                    .takeLast(2)
                    .map { selectedIdChunk -> selectedIdChunk.split(".")[0].filter { char -> char.isDigit() }.toInt() }
                NumericRange(
                    selectedIdParts[0],
                    selectedIdParts[1]
                )
            } ?: range

            selectedFilter?.let {
                val selectedTemperatureTypeId = mutableListOf<String>()
                it.filterId
                    .split("_")
                    .takeLast(2)
                    .map { idChunk -> idChunk.split(".")[0] }
                    .toCollection(selectedTemperatureTypeId)
            }

            return RangeFilter(
                filterPrefix = filterPrefix,
                currencyIdentifier = currencyIdentifier,
                range = range,
                selectedRange = selectedRange
            )
        } catch (e: Exception) {
            CrashReporter.recordException(e)
            return null
        }
    }

    /**
     * The key is rebuilt from the selected range, so in the example a selection of 20..40 gives
     * "price_range_USD20_USD40". Decimal parts are dropped.
     */
    fun buildRangeKey(rangeFilter: RangeFilter): String {
        val lowValue = rangeFilter.currencyIdentifier + rangeFilter.selectedRange.min.toString()
        val highValue = rangeFilter.currencyIdentifier + rangeFilter.selectedRange.max.toString()
        return "${rangeFilter.filterPrefix}_${lowValue}_$highValue"
    }

    fun buildRangeLabel(
        rangeFilter: RangeFilter,
        resources: Resources
    ): String {
        val lowValue = rangeFilter.currencyIdentifier + rangeFilter.selectedRange.min.toString()
        val highValue = rangeFilter.currencyIdentifier + rangeFilter.selectedRange.max.toString()
        return resources.getString(
            R.string.rating_filter_range_format,
            lowValue,
            highValue
        )
    }

    fun buildRowFilters(
        filters: List<WishFilter>,
        selectedFilters: List<WishFilter>,
        defaultFilterName: String?
    ): List<RowFilter> {
        val selectedFiltersSet = selectedFilters.toSet()
        return mutableListOf<RowFilter>()
            .apply {
                // The "all" row appears only when defaultFilterName is given. It is selected
                // exactly when nothing else is selected.
                defaultFilterName?.let {
                    add(
                        RowFilter(
                            WishFilter(
                                ALL_FILTER_ID,
                                defaultFilterName
                            ),
                            selectedFilters.isEmpty()
                        )
                    )
                }
                addAll(
                    filters.map {
                        RowFilter(it, selectedFiltersSet.contains(it))
                    }
                )
            }
    }

    fun toggleFilter(
        selectedRowFilter: RowFilter,
        isExclusive: Boolean,
        _selectedFilters: List<WishFilter>
    ): List<WishFilter> {
        var selectedFilters = _selectedFilters
        // Tapping "all" clears the selection, and tapping a selected filter removes it. Otherwise,
        // with [A] selected, tapping B gives [B] when exclusive and [A, B] when not. A row with a
        // null filter leaves the list unchanged.
        selectedRowFilter.filter?.let {
            if (it.filterId == ALL_FILTER_ID) {
                selectedFilters = emptyList()
            } else if (selectedFilters.isEmpty()) {
                selectedFilters = listOf(it)
            } else if (selectedFilters.contains(it)) {
                selectedFilters = selectedFilters.minus(it)
            } else if (isExclusive) {
                selectedFilters = listOf(it)
            } else {
                selectedFilters = selectedFilters.plus(it)
            }
        }
        return selectedFilters
    }
}
