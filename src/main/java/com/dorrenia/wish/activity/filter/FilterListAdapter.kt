/*
 * Shows one row per filter group, with the group name and a one-line summary of the filters chosen
 * for it. Selection state is a map from group to chosen filters, set at construction or replaced
 * through setSelectedFilters. The setter does not notify the adapter, so the caller must do that.
 * Tapping a row passes its group to the SelectionListener.
 */
package com.dorrenia.wish.activity.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintContentBinding
import app.feed.adapters.BindingViewHolder
import app.text2.getStringRes
import app.text2.gone
import app.text2.visible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishFilterGroup

class FilterListAdapter(private var selectedFilters: Map<WishFilterGroup, List<WishFilter>>, private val filterList: List<WishFilterGroup>, private val listener: SelectionListener) : RecyclerView.Adapter<BindingViewHolder<ConstraintContentBinding>>() {

    interface SelectionListener {
        fun onFilterSelected(selectedFilter: WishFilterGroup)
    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    /**
     * Joins the chosen names with ", " until the text grows wider than half the screen, then adds
     * the "and more" string with a count of the names left out. For example, with names A, B, C, D
     * and the width passed after C (i = 2), the text is "A, B, C" plus a count of 4 - 1 - 2 = 1.
     * The name that crossed the limit stays in the text, and null names count as empty strings. A
     * group with no entry in the map gives "".
     */
    fun buildSummary(holder: BindingViewHolder<ConstraintContentBinding>, currentFilter: WishFilterGroup): String {
        return with(holder.binding) {
            val currentSelected = selectedFilters[currentFilter]?.map {
                it.name ?: ""
            } ?: return ""
            val summaryBuilder = StringBuffer()
            // For a screen 1080 px wide, the limit is 1080 * 0.5 = 540 px.
            val widthConstraint = root.resources.displayMetrics.run {
                widthPixels * widthRatio
            }
            // Appends names until the text is wider than the limit; i ends at the last appended index.
            var i = 0
            while (i < currentSelected.size) {
                val addString = currentSelected[i]
                if (i != 0) {
                    summaryBuilder.append(", ")
                }
                summaryBuilder.append(addString)
                // The text is measured with the subtitle view's paint.
                if (subtitle.paint.measureText(summaryBuilder.toString()) > widthConstraint) {
                    break
                }
                // Stopping here leaves i at lastIndex, so no "and more" suffix is added when every
                // name fits.
                if (i == currentSelected.lastIndex) {
                    break
                }
                i++
            }
            // When i is below lastIndex, the names after i were not shown. onBindViewHolder calls
            // this only for a non-empty list.
            if (currentSelected.size - 1 != i) {
                summaryBuilder.append(" ")
                summaryBuilder.append(String.format(appliedFilters.getStringRes(R.string.native_sort_and_filter_and_more_filters_selected), currentSelected.size - 1 - i))
            }
            summaryBuilder.toString()
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ConstraintContentBinding>, position: Int) {
        with(holder.binding) {
            // The listener captures the position at bind time and sends that group.
            root.setOnClickListener {
                listener.onFilterSelected(filterList[position])
            }
            val filter = filterList[position]
            subtitle.text = filter.name
            val areFiltersForCurrentSelected = selectedFilters.containsKey(filter) && selectedFilters[filter]?.isNotEmpty() ?: false
            // A sort group with an empty list gets the default-sort label; any other group with a
            // missing or empty list hides the summary line.
            val isDefaultSort = filter.isSortFilterGroup && selectedFilters.containsKey(filter) && selectedFilters[filter]?.isEmpty() ?: false

            if (areFiltersForCurrentSelected) {
                appliedFilters.text = buildSummary(holder, filter)
                appliedFilters.visible()
            } else if (isDefaultSort) {
                appliedFilters.text = root.resources.getString(R.string.native_sort_and_filter_and_more_filters_selected_default_sort)
                appliedFilters.visible()
            } else {
                appliedFilters.gone()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ConstraintContentBinding> {
        val binding = ConstraintContentBinding.inflate(LayoutInflater.from(parent.context))
        return BindingViewHolder(binding)
    }

    fun setSelectedFilters(selectedFilters: Map<WishFilterGroup, List<WishFilter>>) {
        this.selectedFilters = selectedFilters
    }

    companion object {
        private const val widthRatio = .5
    }
}
