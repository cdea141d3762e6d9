/*
 * Runs a two-level filter editor inside FullScreenFilterActivity. The top level lists every filter
 * group through FilterListAdapter. A sub level edits one group, either as toggle rows or as a
 * range slider. onBindingReady loads the groups and starting selections from the activity and
 * shows the top level; tapping a group opens its sub level, and back returns to the top. Every
 * edit goes into the shared selectedFilters map. The top-level adapter summarizes that map, and
 * applyFilters writes it into the activity's result, one extra per group name, when the title text
 * is tapped.
 */
package com.dorrenia.wish.activity.filter

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.actionbar.ActionBarManager
import app.address.FilterUtils
import app.binding.FilterPanelBinding
import app.filter.FilterAdapter
import app.fonts.putParcelableArrayListCompat
import app.text2.getStringRes
import app.text2.gone
import app.text2.visible
import analytics.EventLogger
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishFilterGroup
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import crashreporting.CrashReporter
import menu.ActionViewMenuItem

class FullScreenFilterFragment : BindingUiFragment<FullScreenFilterActivity, FilterPanelBinding>() {
    private var filterListAdapter: FilterListAdapter? = null
    private var subFilterAdapter: FilterAdapter? = null

    private lateinit var topLevelFilters: List<WishFilterGroup>
    /**
     * The top-level adapter is built with this same map object, so sub-level edits appear in its
     * summaries. Assigning a new map means handing it to the adapter again.
     */
    private var selectedFilters = mutableMapOf<WishFilterGroup, List<WishFilter>>()
    private var currentLevel: FilterLevel = FilterLevel.TOP_LEVEL_FILTER

    private fun createSelectionListener(): FilterListAdapter.SelectionListener {
        return object : FilterListAdapter.SelectionListener {
            override fun onFilterSelected(selectedFilter: WishFilterGroup) {
                EventLogger.TrackingEvent.CLICK_FULL_SCREEN_FILTER.sendWithExtras(selectedFilter.logInfo)
                openSubFilter(selectedFilter)
            }
        }
    }

    private fun showSubFilterList(selectedFilter: WishFilterGroup) {
        // Kept as a var so each toggle in the click lambda starts from the group's latest list.
        var selectedFiltersForGroup = selectedFilters[selectedFilter] ?: listOf()
        val binding = getBinding()
        binding.recyclerView.visible()
        binding.slider.gone()
        // The info line depends on the group: sort groups get the default-sort text, exclusive
        // groups get the exclusive notice, and others get none.
        subFilterAdapter = FilterAdapter(
            FilterUtils.buildRowFilters(
                selectedFilter.filters,
                selectedFiltersForGroup,
                if (selectedFilter.isSortFilterGroup)
                    binding.recyclerView.getStringRes(R.string.native_sort_and_filter_and_more_filters_selected_default_sort)
                else (
                    if (selectedFilter.isExclusive)
                        binding.recyclerView.getStringRes(R.string.native_sort_and_filter_filters_exclusive_info)
                    else null
                    )
            ),
            selectedFilter.isExclusive,
            { selectedRowFilter ->
                selectedFiltersForGroup = FilterUtils.toggleFilter(selectedRowFilter, selectedFilter.isExclusive, selectedFiltersForGroup)
                // Each toggle writes the new list back to the shared map, then rebuilds the rows
                // with the same info-line rule.
                selectedFilters[selectedFilter] = selectedFiltersForGroup
                subFilterAdapter?.setFilters(
                    FilterUtils.buildRowFilters(
                        selectedFilter.filters,
                        selectedFiltersForGroup,
                        if (selectedFilter.isSortFilterGroup)
                            binding.recyclerView.getStringRes(R.string.native_sort_and_filter_and_more_filters_selected_default_sort)
                        else (
                            if (selectedFilter.isExclusive)
                                binding.recyclerView.getStringRes(R.string.native_sort_and_filter_filters_exclusive_info)
                            else null
                            )
                    )
                )
                subFilterAdapter?.notifyDataSetChanged()
            },
        )
        binding.recyclerView.adapter = subFilterAdapter
    }

    private fun showRangeSlider(currentFilterGroup: WishFilterGroup) {
        // Only the first chosen filter is used as the current range.
        val selectedFilter = (selectedFilters[currentFilterGroup] ?: listOf()).firstOrNull()

        // The range bounds come from the group's first filter, combined with the current selection
        // if there is one.
        val rangeFilter = FilterUtils.parseRangeFilter(currentFilterGroup.filters[0], selectedFilter)
        if (rangeFilter == null) {
            baseActivity.showErrorMessage(getString(R.string.generic_error))
            // openSubFilter has already set the sub level, so this back step returns to the
            // top-level list.
            onBackPressed()
            return
        }
        val binding = getBinding()
        val slider = binding.slider
        slider.visible()
        binding.recyclerView.gone()
        // Each slider change replaces the group's selection with a single-item list holding the
        // new range.
        slider.bindRangeFilter(rangeFilter) { updatedRange ->
            selectedFilters[currentFilterGroup] = listOf(updatedRange)
        }
    }

    override fun onFragmentShown() { }

    override fun onFragmentHidden() { }

    override fun createBinding(): FilterPanelBinding {
        return FilterPanelBinding.inflate(layoutInflater)
    }

    override fun onBackPressed(): Boolean {
        // Back from a sub level is consumed here and shows the top level again; at the top level,
        // it goes to the default handling.
        return if (currentLevel == FilterLevel.SUB_FILTER) {
            currentLevel = FilterLevel.TOP_LEVEL_FILTER
            showTopLevelFilters()
            true
        } else {
            super.onBackPressed()
        }
    }

    private fun showTopLevelFilters() {
        val binding = getBinding()
        currentLevel = FilterLevel.TOP_LEVEL_FILTER

        baseActivity.actionBarManager?.apply {
            setHomeButtonIcon(ActionBarManager.ActionBarIcon.X_ICON)
            setTitle(getString(R.string.filter))
            addActionItem(
                ActionViewMenuItem {
                    // The clear action swaps in a new empty map, so the adapter must be given the
                    // new reference and redrawn.
                    selectedFilters = mutableMapOf()
                    filterListAdapter?.setSelectedFilters(selectedFilters)
                    filterListAdapter?.notifyDataSetChanged()
                },
            )
        }

        binding.recyclerView.visible()
        binding.slider.gone()

        // The top-level adapter is created once and reused. Setting it on the list again redraws
        // rows from the shared map, including edits made in a sub level.
        if (filterListAdapter == null) {
            filterListAdapter =
                FilterListAdapter(
                    selectedFilters,
                    topLevelFilters,
                    createSelectionListener(),
                )
        }
        binding.recyclerView.adapter = filterListAdapter
        subFilterAdapter = null
        EventLogger.TrackingEvent.IMPRESSION_FULL_SCREEN_MAIN_FILTER_PAGE.send()
    }

    override fun onBindingReady(binding: FilterPanelBinding) {
        // With no groups, this logs the problem, shows an error and returns. In that case no list
        // or title click handler is set up.
        topLevelFilters = baseActivity.topLevelFilters ?: run {
            CrashReporter.recordException(IllegalStateException("Initialized full screen filter with no top level filters"))
            baseActivity?.showErrorMessage(getString(R.string.generic_error))

            return
        }

        // The starting selections come from the intent extras, keyed by group name.
        selectedFilters = baseActivity.getSelectedFiltersByGroup()

        showTopLevelFilters()

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.titleText.setOnClickListener { applyAndFinish() }
    }

    private fun applyAndFinish() {
        // The result is set before closing so the caller receives the selections.
        applyFilters()
        baseActivity.closeActivity()
    }

    fun applyFilters() {
        if (baseActivity != null) {
            val intent = Intent()
            // Groups holding an empty list are still written as an empty extra. Groups removed by
            // the clear action are not written at all.
            selectedFilters.entries.forEach {
                intent.putParcelableArrayListCompat(it.key.name, ArrayList(it.value))
                EventLogger.TrackingEvent.CLICK_APPLY_FILTER.sendWithExtras(it.key.logInfo)
            }
            baseActivity.setResult(Activity.RESULT_OK, intent)
        }
    }

    fun openSubFilter(selectedFilter: WishFilterGroup) {
        // The level is set before the view is chosen, so a failed range parse can step back to the
        // top level.
        currentLevel = FilterLevel.SUB_FILTER

        baseActivity.actionBarManager?.apply {
            setHomeButtonIcon(ActionBarManager.ActionBarIcon.BACK_ARROW)
            setTitle(selectedFilter.name)
            // The clear action is removed here; showTopLevelFilters adds it again.
            clearActionItems()
        }

        if (selectedFilter.isRange) {
            showRangeSlider(selectedFilter)
        } else {
            showSubFilterList(selectedFilter)
        }

        EventLogger.TrackingEvent.IMPRESSION_FULL_SCREEN_SUB_FILTER_PAGE.sendWithExtras(selectedFilter.logInfo)
    }

    private enum class FilterLevel {
        TOP_LEVEL_FILTER,
        SUB_FILTER,
    }
}
