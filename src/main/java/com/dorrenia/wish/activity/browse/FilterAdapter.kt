/*
 * Drives a RecyclerView row of filter entries built from WishFilter lists. updateFilters wraps
 * each filter in a RowFilter, marked selected when it appears in the selected list, and then
 * redraws every row. Binding styles each row by its selection state and wires clicks to
 * onFilterClicked, which logs an analytics event and hands the callback the new selection. A
 * tooltip is attached once, to the row at the spec's position, the first time that row binds while
 * an activity can be found.
 */
package com.dorrenia.wish.activity.browse

import analytics.EventLogger
import databinding.FilterRowBinding
import app.fonts.FontUtil
import app.text2.findBaseActivity
import app.text2.getStringRes
import app.text2.setTextColorRes
import app.ui.styling.LearnMoreSectionView
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.FilterToolTipSpec
import com.dorrenia.wish.api.model.RowFilter
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.dialog.WishTooltip
import com.dorrenia.wish.ui.activities.common.getColorResource

class FilterAdapter(
    private val filterSelectedCallback: (filters: List<WishFilter>) -> Unit,
    private val filterToolTipSpec: FilterToolTipSpec?,
) : RecyclerView.Adapter<FilterViewHolder>() {
    /**
     * Set after the tooltip is shown and never reset, so each adapter instance shows at most one
     * tooltip.
     */
    private var tooltipShown = false
    var rowFilters = emptyList<RowFilter>()
        private set

    /**
     * The result holds at most one filter: an unselected row yields a one-item list, while a
     * selected row or a row without a filter yields an empty list, which clears the selection.
     */
    private fun onFilterClicked(clickedFilter: RowFilter) {
        val filters = ArrayList<WishFilter>()

        trackFilterClick(clickedFilter)

        if (!clickedFilter.selected) {
            clickedFilter.filter?.let {
                filters.add(it)
            }
        }

        filterSelectedCallback.invoke(filters)
    }

    /**
     * The event reads selected before the click takes effect, so clicking a selected row reports
     * OFF. Only ids with the two listed prefixes are tracked; rows with other ids, or without a
     * filter or id, send nothing.
     */
    private fun trackFilterClick(filter: RowFilter) {
        filter.filter?.filterId?.let {
            if (it.startsWith("ship_to_store_")) {
                if (filter.selected) {
                    EventLogger.TrackingEvent.CLICK_SHIP_TO_STORE_FILTER_OFF.send()
                } else {
                    EventLogger.TrackingEvent.CLICK_SHIP_TO_STORE_FILTER_ON.send()
                }
            } else if (it.startsWith("delivery_no_pun_")) {
                if (filter.selected) {
                    EventLogger.TrackingEvent.CLICK_DELIVERY_FILTER_OFF.send()
                } else {
                    EventLogger.TrackingEvent.CLICK_DELIVERY_FILTER_ON.send()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return rowFilters.size
    }

    override fun onBindViewHolder(
        holder: FilterViewHolder,
        position: Int,
    ) {
        val filter = rowFilters[position]

        val binding = holder.binding

        binding.filterName.text =
            filter.filter?.name ?: binding.filterName.getStringRes(
                R.string.menufilters,
            )
        binding.filterName.typeface = FontUtil.getTypefaceForStyle(if (filter.selected) Typeface.BOLD else Typeface.NORMAL)
        binding.filterName.setTextColorRes(
            if (filter.selected) {
                R.color.wish_blue
            } else {
                R.color.gray4
            },
        )
        binding.filterName.isSelected = filter.selected
        // The listener captures this RowFilter, so a click reports the selection state it had at
        // bind time until updateFilters rebuilds the list.
        binding.root.setOnClickListener {
            onFilterClicked(filter)
        }

        val activity = binding.root.findBaseActivity()

        // If no activity can be found when the target row binds, tooltipShown stays false and the
        // tooltip is tried again on a later bind.
        if (activity != null &&
            filterToolTipSpec != null &&
            !tooltipShown &&
            filterToolTipSpec.position == position
        ) {
            val tooltip = WishTooltip.newInstance("", 2)
            val contentView: LearnMoreSectionView = LearnMoreSectionView(activity)
            contentView.setup(filterToolTipSpec.titles, filterToolTipSpec.buttonText)
            tooltip
                .setContentView(contentView)
                .setBackgroundColor(activity.getColorResource(R.color.secondary18))
                .show(
                    activity,
                    binding.root,
                )
            tooltipShown = true
            EventLogger.TrackingEvent.IMPRESSION_TOOLTIP_SHIP_TO_STORE.send()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): FilterViewHolder {
        val binding = FilterRowBinding.inflate(LayoutInflater.from(parent.context))
        return FilterViewHolder(binding)
    }

    fun updateFilters(
        newFilters: List<WishFilter>,
        selectedFilters: List<WishFilter>,
    ) {
        // Membership uses WishFilter equality. Example: new filters [A, B, C] with selected [B]
        // give the rows (A, false), (B, true) and (C, false).
        rowFilters =
            ArrayList<RowFilter>(
                newFilters.size,
            ).apply {
                newFilters.forEach {
                    add(RowFilter(it, selectedFilters.contains(it)))
                }
            }

        notifyDataSetChanged()
    }

    companion object
}
