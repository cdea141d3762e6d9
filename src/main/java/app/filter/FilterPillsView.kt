/*
 * Shows a horizontal strip of filter pills and keeps the user's selection per filter group in one
 * map. setup stores the groups and feed extra info, seeds default selections and builds the
 * adapter around the same map. A pill tap either applies a selection directly, opens a bottom
 * sheet, or, for the filter button, opens a full-screen filter activity whose result is read back
 * per group. Each path that changes the map then refreshes the adapter and re-emits the flattened
 * selection through selectedFilters. setup must run before the other public methods, because they
 * read the lateinit topLevelFilters and filterAdapter.
 */
package app.filter

import analytics.EventLogger.TrackingEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FilterPillsViewBinding
import app.categories.CategoriesExtraInfo
import app.categories.CategoryFilterListener
import app.collections.feed.CollectionUniversalFeedExtraInfo
import app.fonts.IntentExtras
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.setLayoutHeightRes
import app.text2.setPaddingNullable
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.filter.FullScreenFilterActivity
import com.dorrenia.wish.api.model.SearchFeedExtraInfo
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishFilterGroup
import com.dorrenia.wish.api.service.standalone.ProductFeedService
import com.dorrenia.wish.ui.activities.common.BaseActivity
import ui.decoration.ItemSpacingDecoration

/**
 * Shared Filter Pills Component
 */
class FilterPillsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated and attached to this layout at construction; binding.recycler hosts the pills.
     */
    private val binding = FilterPillsViewBinding.inflate(getLayoutInflater(), this, true)
    /**
     * Assigned only in setup; any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var filterAdapter: FilterAdapter2

    private lateinit var topLevelFilters: List<WishFilterGroup>
    /**
     * Group to chosen options. A key with an empty list is not the same as a missing key:
     * updateFilterCount treats an empty sort entry differently, and initDefaultSelections creates
     * one for the sort group.
     */
    var selectedFiltersRaw: MutableMap<WishFilterGroup, List<WishFilter>> = mutableMapOf()

    /**
     * Always the flattened values of selectedFiltersRaw. The bottom-sheet and direct paths use
     * setValue, which must run on the main thread. The activity result, setFilterGroups and
     * clearSelections use postValue.
     */
    val selectedFilters = MutableLiveData<List<WishFilter>>()
    /**
     * Only one of these four is assigned per setup call, chosen by runtime type. Earlier
     * assignments are never cleared. Any of them can enable the count in updateFilterCount.
     */
    private var searchFeedExtraInfo: SearchFeedExtraInfo? = null
    private var extraInfoProvider: ProductFeedService.ExtraInfo? = null
    private var secondaryExtraInfo: CollectionUniversalFeedExtraInfo? = null
    private var tertiaryExtraInfo:CategoriesExtraInfo ? =null

    interface FilterSelectionCallback {
        fun onOptionsSelected(selectedOptions: List<WishFilter>)
        fun onDismissed()
    }

    /**
     * Adds entries without clearing the map, so callers clear it first when a fresh state is
     * wanted. Example: groups Price (default a) and Sort (default r) give {Price: [a], Sort: []}.
     */
    private fun initDefaultSelections() {
        topLevelFilters.forEach { filterGroup ->
            val defaults = filterGroup.filters.filter { it.isSelectedByDefault }

            if (defaults.isNotEmpty()) {
                selectedFiltersRaw[filterGroup] = defaults
            }
        }

        // Runs after the default loop, so the first sort group ends with an empty entry even if it
        // had defaults. Any later sort groups keep their defaults.
        topLevelFilters
            .firstOrNull { it.isSortFilterGroup }
            ?.let { selectedFiltersRaw[it] = emptyList() }
    }

    /**
     * Creates the adapter listener
     */
    private fun createAdapterListener(listener: CategoryFilterListener?) = object : FilterAdapter2.FilterListener {
        override fun onFilterButtonClick() {
            val extras =  mapOf(
                "filter_name" to "Filter",
            )
            TrackingEvent.CLICK_FILTER_PILL.sendWithExtras(extras)
            // Quick filters present: every group goes to the full-screen page. Otherwise only
            // groups flagged isInFilterPage go.
            val currentDisplayedFilterGroups = if (topLevelFilters.hasQuickFilter()) {
                topLevelFilters
            } else {
                topLevelFilters.filter { it.isInFilterPage }
            }
            val filterIntent = FullScreenFilterActivity.createIntent(
                getBaseActivity(),
                currentDisplayedFilterGroups,
                selectedFiltersRaw
            )
            // Registers the result listener first, because the returned request code is what
            // startActivityForResult uses below.
            val filteredOptionsReqCode = getBaseActivity().addResultCodeCallback(object :
                BaseActivity.ActivityResultListener {
                override fun onActivityResult(
                    activity: BaseActivity,
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?
                ) {
                    // A result other than RESULT_OK leaves every selection and the UI unchanged.
                    if (resultCode == Activity.RESULT_OK) {
                        // With null data the per-group loop and the listener are skipped, but the
                        // adapter refresh and post below still run.
                        data?.let {

                            val totalSelectedOptions = mutableListOf<WishFilter>()
                            // Each displayed group's result is read under the group's name. A null
                            // list drops that group's entry. An empty list is stored as an empty
                            // entry. Groups not sent to the activity keep their selections.
                            currentDisplayedFilterGroups.forEach { filterGroup ->
                                val selectedOptions =
                                    IntentExtras.getParcelableArrayList<WishFilter>(it, filterGroup.name)
                                if (selectedOptions != null) {
                                    totalSelectedOptions.addAll(selectedOptions)
                                    selectedFiltersRaw[filterGroup] = selectedOptions
                                    // Only a sort group yields a sort selection
                                    val selectedSort = if (filterGroup.isSortFilterGroup) {
                                        selectedFiltersRaw[filterGroup]
                                    } else {
                                        null
                                    }
                                    // The sort text is rewritten only for the sort group. An empty
                                    // choice restores the default label.
                                    if (filterGroup.isSortFilterGroup && selectedSort.isNullOrEmpty()) {
                                        // An empty sort result restores the sort_by label;
                                        // otherwise the pill shows the first chosen option's name,
                                        // or an empty string if that name is null.
                                        filterAdapter.setSortText(
                                            getStringRes(R.string.sort_by)
                                        )
                                    } else if (filterGroup.isSortFilterGroup) {
                                        filterAdapter.setSortText(
                                            selectedSort?.firstOrNull()?.name ?: ""
                                        )
                                    }
                                } else {
                                    if (selectedFiltersRaw.contains(filterGroup)) {
                                        selectedFiltersRaw.remove(filterGroup)
                                    }
                                }
                            }
                            updateFilterCount()
                            // The listener gets the fixed "filter_name" extras, the options
                            // returned in this pass, and the whole current selection.
                            listener?.onFilterSelectionsChanged(
                                extras,
                                totalSelectedOptions,
                                selectedFiltersRaw.values.flatten()
                            )
                        }
                        filterAdapter.notifyDataSetChanged()
                        selectedFilters.postValue(selectedFiltersRaw.values.flatten())
                    }
                }
            })
            getBaseActivity().startActivityForResult(filterIntent, filteredOptionsReqCode)
        }

        /**
         * Handle filter item clicks
         */
        override fun onItemClick(
            selectedGroup: WishFilterGroup,
            position: Int,
            selectedFilter: List<WishFilter>?,
            toggleButtonName: String?,
            isToggleSelected: Boolean?
        ) {
            // toMutableMap makes a new map, so adding position, toggle name and toggle state does
            // not alter the group's own logInfo.
            val logInfoMap = selectedGroup.logInfo?.toMutableMap() ?: emptyMap<String, String>().toMutableMap()
            logInfoMap["position"] = position.toString()
            toggleButtonName?.let { logInfoMap["name"] = it }
            isToggleSelected?.let { logInfoMap["is_toggle_selected"] = it.toString() }
            TrackingEvent.CLICK_FILTER_PILL.sendWithExtras(logInfoMap)
            // The default option label in the sheet: sort_by for sort groups, all for the rest.
            val defaultOptionRes = if (selectedGroup.isSortFilterGroup) {
                R.string.sort_by
            } else {
                R.string.all
            }
            // With no preselected list the pill opens a bottom sheet. Otherwise the given list
            // replaces the group's entry at once.
            if (selectedFilter == null) {
                showFilterDialog(
                    selectedGroup.filters,
                    selectedFiltersRaw[selectedGroup],
                    selectedGroup.name ?: "",
                    selectedGroup.isExclusive,
                    defaultOptionRes,
                    selectedGroup.isRange,
                    object : FilterSelectionCallback {
                        override fun onOptionsSelected(selectedOptions: List<WishFilter>) {
                            // Replaces the group's entry. An empty choice stays as an empty entry
                            // rather than removing the key.
                            selectedFiltersRaw[selectedGroup] = selectedOptions
                            if (selectedGroup.isSortFilterGroup) {
                                val sortSelection = if (selectedOptions.isEmpty()) {
                                    getStringRes(R.string.sort_by)

                                } else {
                                    selectedOptions.first().name ?: ""
                                }
                                filterAdapter.setSortText(sortSelection)
                            }

                            updateFilterCount()
                            filterAdapter.notifyDataSetChanged()
                            selectedFilters.setValue(selectedFiltersRaw.values.flatten())

                            // Unlike the full-screen path, the extras here are the group's log
                            // info plus the tap details.
                            listener?.onFilterSelectionsChanged(
                                logInfoMap,
                                selectedOptions,
                                selectedFiltersRaw.values.flatten()
                            )
                        }

                        // Dismissing only hides the sheet; selections stay as they were.
                        override fun onDismissed() {
                            getBaseActivity().hideBottomSheet(null)
                        }
                    })
            } else {
                // This direct path updates the count, adapter and LiveData. It neither calls the
                // listener nor rewrites the sort text.
                selectedFiltersRaw[selectedGroup] = selectedFilter
                updateFilterCount()
                filterAdapter.notifyDataSetChanged()
                selectedFilters.setValue(selectedFiltersRaw.values.flatten())
            }
        }
    }

    /**
     * Show bottom sheet for filter options
     */
    private fun showFilterDialog(
        options: List<WishFilter>,
        currentSelections: List<WishFilter>?,
        title: String,
        isExclusive: Boolean,
        resIdForDefaultOption: Int,
        isRange: Boolean,
        onSelectionCallbacks: FilterSelectionCallback
    ) {
        // A group with no entry opens the sheet with an empty current selection.
        FilterBottomSheet.create(
            context,
            title,
            options,
            currentSelections.orEmpty(),
            isExclusive,
            resIdForDefaultOption,
            isRange,
            onSelectionCallbacks
        )

    }

    /**
     * Recomputes the pill count only when an extra-info flag is on. Otherwise the adapter keeps
     * its current count.
     */
    private fun updateFilterCount() {
       // Check if the feature flag is enabled
        val shouldUpdateFilterCount = searchFeedExtraInfo?.shouldShowUpdatedFilterPill == true ||
                extraInfoProvider?.shouldShowUpdatedFilterPill == true ||
                secondaryExtraInfo?.shouldShowUpdatedFilterPill == true ||
                tertiaryExtraInfo?.shouldShowUpdatedFilterPill == true


        if (!shouldUpdateFilterCount) return


        // Starts from every selected option, sort choices included, then adjusts for sort groups.
        val selectedFilterCount = selectedFiltersRaw.values.flatten().size
        val selectedSortGroup = selectedFiltersRaw.filterKeys {
            it.isSortFilterGroup
        }
        val selectedSortCount = selectedSortGroup.values.flatten().size
        var filterCount = selectedFilterCount

        // Example: {Price: [a, b], Sort: []} gives 2 without quick filters and 3 with them.
        // {Price: [a, b], Sort: [r]} gives 2 without quick filters and 3 with them. The non-quick
        // layout drops sort choices from the count. With quick filters, an empty sort entry adds
        // one.
        if (topLevelFilters.any { it.isSortFilterGroup } == true) {
            if (!topLevelFilters.hasQuickFilter()) {
                filterCount -= selectedSortCount
            } else {
                if (selectedSortCount == 0 && !selectedSortGroup.values.isNullOrEmpty()) filterCount++
            }
        }

        filterAdapter.setSelectedCount(filterCount)
    }
    /**
     * Set filter groups and reset selected filters.
     */
    fun setFilterGroups(newFilters: List<WishFilterGroup>,shouldResetFilter: Boolean) {
        // An equal list, per List equality, returns early without re-posting. Before setup this
        // comparison throws, because topLevelFilters is lateinit.
        if (newFilters == topLevelFilters) {
            return
        }
        // Without a reset the groups and adapter are left as they were; only the current selection
        // is re-posted.
        if (shouldResetFilter) {
            topLevelFilters = newFilters
            selectedFiltersRaw.clear()

            // The adapter gets the new groups before the defaults are seeded, and the refresh
            // comes after both.
            filterAdapter.setFilters(newFilters)

           initDefaultSelections()
            filterAdapter.notifyDataSetChanged()
        }
        selectedFilters.postValue(selectedFiltersRaw.values.flatten())
    }


    /**
     * Delegates to the adapter; the map is not touched.
     */
    fun resetAdapter() {
        filterAdapter.resetSelectedCount()
    }

    fun setCustomizedUIForPills(unselectedBg: Int,selectedBg: Int,fontSize: Int, paddingVertical: Int, paddingTopResId: Int?, paddingBottomResId: Int?, heightRecyclerResId: Int?) {
        // A null resource id leaves the recycler height alone. Null padding ids are passed on as
        // null.
        heightRecyclerResId?.let { binding.recycler.setLayoutHeightRes(it) }
        binding.recycler.setPaddingNullable(
            top = paddingTopResId?.let { getDimensionPixelSize(it) },
            bottom = paddingBottomResId?.let { getDimensionPixelSize(it) }
        )
        // Needs filterAdapter, so call this after setup.
        filterAdapter.setStyle(unselectedBg,selectedBg,fontSize,paddingVertical)
    }

    /**
     * Setup the component with filter groups
     *
     * @param filters List of filter groups to display
     * @param listener Listener for filter selection changes
     */
    fun setup(filters: List<WishFilterGroup>, listener: CategoryFilterListener? = null, extraInfo: Any? = null) {
        val recyclerView = binding.recycler
        topLevelFilters = filters

        // A null extraInfo, or one of another type, sets nothing.
        when( extraInfo ){
            is SearchFeedExtraInfo -> {
                searchFeedExtraInfo = extraInfo
            }
            is ProductFeedService.ExtraInfo -> {
                extraInfoProvider = extraInfo
            }
            is CollectionUniversalFeedExtraInfo -> {
                secondaryExtraInfo =  extraInfo
            }
            is CategoriesExtraInfo -> {
                tertiaryExtraInfo =  extraInfo
            }
        }

        // Defaults are seeded before the adapter is built, so its first bind already sees them.
        // The map is not cleared here.
        initDefaultSelections()

        // The last argument is true when collection or category extra info has been stored.
        filterAdapter = FilterAdapter2(
            selectedFiltersRaw,
            topLevelFilters,
            createAdapterListener(listener), secondaryExtraInfo != null || tertiaryExtraInfo != null
        )
        recyclerView.adapter = filterAdapter

        // Setup horizontal RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        val spacing = recyclerView.getDimensionPixelSize(R.dimen.standard_spacing)
        recyclerView.addItemDecoration(ItemSpacingDecoration(0, 0, spacing, 0))
        // Sets the initial count from the seeded defaults.
        updateFilterCount()
    }

    /**
     * Clear all selected filters
     */
    fun clearSelections() {
        // Clears, resets the adapter count, then reseeds the defaults. The count comes from the
        // adapter reset, not from updateFilterCount, so reseeded defaults are not counted here.
        selectedFiltersRaw.clear()
        this.resetAdapter()
        initDefaultSelections()
        filterAdapter.notifyDataSetChanged()
        selectedFilters.postValue(selectedFiltersRaw.values.flatten())
    }
}
