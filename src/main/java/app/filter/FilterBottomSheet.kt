/*
 * Presents a bottom-sheet dialog where the user picks filter values, either from a list of options
 * or from a price range slider. create builds the dialog and calls present, which stores the
 * starting selections and the callback, wires the buttons, shows the dialog and then fills it.
 * Every change updates currentSelections, a private copy of the caller's list. The callback
 * receives it only when the apply control is tapped; closing the sheet sends nothing. If no range
 * can be parsed, the sheet dismisses itself and reports onDismissed instead.
 */
package app.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventLogger
import app.address.FilterUtils
import app.binding.SearchFiltersBinding
import app.filter.FilterPillsView.FilterSelectionCallback
import app.text2.getStringRes
import app.text2.setVisible
import com.dorrenia.wish.api.model.RowFilter
import com.dorrenia.wish.api.model.WishFilter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import pickup.BottomSheetUtils

class FilterBottomSheet private constructor(
        context: Context
) : BottomSheetDialog(
        context
) {
    /**
     * Assigned in present before the buttons and slider are bound, so their handlers find it
     * initialised.
     */
    private lateinit var onSelectionCallbacks: FilterSelectionCallback
    private val binding: SearchFiltersBinding
    /**
     * Working selection, replaced as a whole list on every change rather than mutated.
     */
    private var currentSelections: List<WishFilter> = listOf()
    private var filterAdapter: FilterAdapter? = null

    init {
        binding = SearchFiltersBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)
    }

    private fun bindButtons() {
        binding.run {
            imageView.setOnClickListener { onCloseClicked(it) }
            titleText.setOnClickListener { onApplyClicked(it) }
        }
    }
    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onApplyClicked(v: View) {
        EventLogger.TrackingEvent.CLICK_APPLY_FILTER.send()
        onSelectionCallbacks.onOptionsSelected(currentSelections)
        dismiss()
    }

    private fun buildFilterList(
            filters: List<WishFilter>,
            isExclusive: Boolean,
            resIdForDefaultOption: Int
    ): RecyclerView {
        binding.itemsRecycler.run {
            setVisible()
            layoutManager = LinearLayoutManager(context)

            // Exclusive lists pass a default-option label from the string resource to
            // buildRowFilters; non-exclusive lists pass null.
            val defaultOption = if (isExclusive) getStringRes(resIdForDefaultOption) else null
            val listFilters =
                FilterUtils.buildRowFilters(filters, currentSelections, defaultOption)
            filterAdapter = FilterAdapter(listFilters, isExclusive) { selectedFilter ->
                onFilterSelected(isExclusive, filters, this, resIdForDefaultOption, selectedFilter)
            }
            adapter = filterAdapter
            return this
        }
    }

    private fun onFilterSelected(
            isExclusive: Boolean,
            filters: List<WishFilter>,
            recycler: RecyclerView,
            resId: Int,
            selectedRowFilter: RowFilter
    ) {
        // toggleFilter derives the new selection from the tapped row and the exclusivity mode. The
        // rows are then rebuilt with the same default label, so their checked states follow the
        // new selection.
        val updatedSelection =
            FilterUtils.toggleFilter(selectedRowFilter, isExclusive, this.currentSelections)
        currentSelections = updatedSelection

        filterAdapter?.let { adapter ->
            val selectedLabel = if (isExclusive) recycler.getStringRes(resId) else null
            val updatedRowFilters = FilterUtils.buildRowFilters(filters, updatedSelection, selectedLabel)
            adapter.setFilters(updatedRowFilters)
        }
        // setFilters does not notify, so this full refresh is what redraws the checkboxes and
        // radio buttons.
        filterAdapter?.notifyDataSetChanged()
    }

    private fun setupRangeSlider(filters: List<WishFilter>) {
        binding.priceSlider.run {
            // Only the first filter is read, and only the first current selection seeds the range.
            // An empty filters list makes this throw.
            val rangeFilter = FilterUtils.parseRangeFilter(filters[0], currentSelections.firstOrNull())
            if (rangeFilter == null) {
                dismiss()
                this@FilterBottomSheet.onSelectionCallbacks.onDismissed()
            } else {
                bindRangeFilter(rangeFilter) { wishFilter ->
                    onRangeUpdated(wishFilter)
                }
                setVisible()
            }
        }
    }

    private fun onRangeUpdated(updatedRange: WishFilter) {
        // A range selection always holds exactly one filter and replaces anything picked before.
        currentSelections = listOf(updatedRange)
    }

    private fun present(
            title: String,
            filters: List<WishFilter>,
            currentSelections: List<WishFilter>,
            isExclusive: Boolean,
            resIdForDefaultOption: Int,
            isRange: Boolean,
            onSelectionCallbacks: FilterSelectionCallback
    ) {
        this.currentSelections = currentSelections.toList()
        this.binding.resetText.text = title
        this.onSelectionCallbacks = onSelectionCallbacks

        bindButtons()
        BottomSheetUtils.attachSwipeDismiss(this)
        // The sheet container is the binding root's parent, which is set by setContentView in
        // init.
        val sheet = binding.root.parent as View
        BottomSheetBehavior.from(sheet).setSkipCollapsed(true)

        // The dialog is shown before the list or slider is built, so the range path may dismiss a
        // dialog that is already visible.
        show()

        if (isRange) {
            setupRangeSlider(filters)
        } else {
            buildFilterList(filters, isExclusive, resIdForDefaultOption)
        }
    }

    override fun onStart() {
        super.onStart()
        // The sheet opens fully expanded each time the dialog starts. With skipCollapsed set,
        // dragging it down hides it instead of stopping at the peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    companion object {
        fun create(
                context: Context,
                title: String,
                filters: List<WishFilter>,
                currentSelections: List<WishFilter>,
                isExclusive: Boolean,
                resIdForDefaultOption: Int,
                isRange: Boolean,
                onSelectionCallbacks: FilterSelectionCallback
        ): FilterBottomSheet {
            return FilterBottomSheet(context).apply {
                present(
                        title,
                        filters,
                        currentSelections,
                        isExclusive,
                        resIdForDefaultOption,
                        isRange,
                        onSelectionCallbacks
                )
            }
        }
    }
}
