package app.categories

import analytics.EventLogger.TrackingEvent
import browse.filters.BrowseFilterViewModel
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api_models.common.parser.mapOfListToJson
import feed2.FeedData
import feed2.FeedModule

/**
 * This object holds state: cachedHierarchy is cleared at the start of each event and set by
 * addFilterLogInfo within that event.
 */
object CategoryLogHelper {
    // Tracks the most recent category hierarchy seen in filter selections.
    private var cachedHierarchy: String? = null

    // Default source used when feed module is unavailable.
    private var defaultSource: String = "deeplink"

    /**
     * Later puts replace earlier ones. hierarchy, current_tab and module can each be written more
     * than once, and the last non-null writer wins.
     */
    private fun buildLoggingMap(
        viewModel: BrowseFilterViewModel,
        title: String,
        page: String,
        action: String,
        module: String,
        feedData: FeedData? = null,
        seenTabs: String? = null,
        seenTabsPosition: String? = null,
        selectedFilterName: String? = null,
        selectedFilters: List<WishFilter>? = null,
        updatedSelections: List<WishFilter>? = null,
        extras: Map<String, String?>? = null
    ): Map<String, String> {
        cachedHierarchy = null
        val logging = mutableMapOf<String, String>().apply {
            put("source", resolveSourceName(feedData?.module?.value))
            put("category_type", title)
            put("page", page)
            put("action", action)
            put("module", module)
        }

        // resultCount is only kept as hierarchy when neither currentTitle nor cachedHierarchy is
        // non-null.
        viewModel.getResultCount()?.let { logging.put("hierarchy", it.toString()) }
        viewModel.getTitle()?.let { logging.put("current_tab", it) }
        viewModel.getCurrentTitle()?.let { logging.put("hierarchy", it) }

        // This runs before updatedSelections and extras, so their keys replace these filter keys.
        viewModel.getSelectedFilters()?.let { currentSelections ->
            addFilterLogInfo(currentSelections, logging)
        }

        selectedFilterName?.let { filterName ->
            val destination = when (filterName) {
                "Sort by" -> "sort_module"
                "Filter" -> "main_filter_module"
                "Category" -> "filter_category_module"
                else -> "other_filter_module"
            }
            logging.put("module", destination)
            logging.put("selected_filter_sort_name", filterName)
            // When selectedFilters is null, this logs the string "null" rather than leaving the
            // key out.
            logging.put("filter_sort_selected", selectedFilters?.let { buildFilterIdsJson(it) }.toString())

            // Updated selections run after the current ones, so their filter keys and
            // cachedHierarchy win.
            updatedSelections?.let { addFilterLogInfo(it, logging) }
        }

        // Extras skip null values and override everything above. They do not override hierarchy,
        // current_tab or module_slot, which are set below.
        extras?.forEach { (k, v) -> v?.let { logging.put(k, it) } }

        // This reads the value that addFilterLogInfo set in this call. If no filter list was
        // processed, the value is null and the put is skipped.
        cachedHierarchy?.let { logging.put("hierarchy", it) }
        seenTabs?.let { logging.put("current_tab", it) }
        seenTabsPosition?.let { logging.put("module_slot", it) }

        return logging
    }

    private fun buildModuleMap(
        title: String,
        source: String,
        action: String,
        module: String,
        moduleSlot: String,
        extras: Map<String, String?>? = null
    ): Map<String, String> {
        val logging = mutableMapOf<String, String>().apply {
            put("action", action)
            put("source", source)
            put("category_type", title)
            put("module", module)
            put("module_slot", moduleSlot)
        }

        // Extras are merged last and may replace any fixed key, including category_type.
        extras?.forEach { (k, v) -> v?.let { logging.put(k, it) } }
        return logging
    }

    private fun addFilterLogInfo(
        filter: List<WishFilter>,
        loggingMap: MutableMap<String, String>
    ) {
        val categoryFilters =
            filter.filter { it.filterId.startsWith("category_") }

        // Only the first category filter supplies the hierarchy. The result is null when there is
        // none, so the later hierarchy put is skipped.
        cachedHierarchy = categoryFilters.getOrNull(0)?.logInfo?.get("hierarchy")

        // This is an empty string when no filter id starts with category_.
        loggingMap.put(
            "category_filter",
            categoryFilters.joinToString(",") { it.filterId }
        )

        loggingMap.put(
            "specific_filters_sort_used",
            buildFilterIdsJson(filter)
        )

        loggingMap.put(
            "filters_sort_options_used",
            filter.mapNotNull { it.logInfo?.get("filter_name") }
                .toSet()
                .joinToString(",")
        )
    }

    fun resolveSourceName(feedModuleString: String?): String {
        // A null or unrecognised module value is logged as categories_browser.
        return when (feedModuleString) {
            FeedModule.NEW_BOTTOM_NAV.value -> "bottom_navigation"
            FeedModule.NAV_FEED_STRIP_MODULE.value -> "top_navigation"
            else -> "categories_browser"
        }
    }

    /**
     * Full filter/state-based logging.
     * Use this when you have a BrowseFilterViewModel and want the full
     * category/filter context (selected filters, hierarchy, etc.).
     *
     * @param viewModel Current BrowseFilterViewModel containing filters and state.
     * @param title Category type or screen title.
     * @param page Screen page identifier.
     * @param action Action that triggered the event.
     * @param module Module identifier describing UI area.
     * @param feedData Optional FeedData for source mapping.
     * @param seenTabs Optional current tab string.
     * @param seenTabsPosition Optional module slot/position indicator.
     * @param selectedFilterName If user selected a named sort/filter, set this.
     * @param selectedFilters List of filters used in this selection.
     * @param updatedSelections Additional updated selections made.
     * @param extras Extra key/value pairs to merge into logging.
     *
     * When [selectedFilterName] equals "Sort by", module is set to "sort_module"
     * and the selected filter ids are included.
     */
    fun TrackingEvent.logCategoryEvent(
        viewModel: BrowseFilterViewModel,
        title: String,
        page: String,
        action: String,
        module: String,
        feedData: FeedData? = null,
        seenTabs: String? = null,
        seenTabsPosition: String? = null,
        selectedFilterName: String? = null,
        selectedFilters: List<WishFilter>? = null,
        updatedSelections: List<WishFilter>? = null,
        extras: Map<String, String?>? = null
    ) {
        sendWithExtras(
            buildLoggingMap(
                viewModel = viewModel,
                title = title,
                page = page,
                action = action,
                module = module,
                feedData = feedData,
                seenTabs = seenTabs,
                seenTabsPosition = seenTabsPosition,
                selectedFilterName = selectedFilterName,
                selectedFilters = selectedFilters,
                updatedSelections = updatedSelections,
                extras = extras
            )
        )
    }

    /**
     * Lightweight module-based logging.
     * Use this where you only have high-level module context
     * (no BrowseFilterViewModel).
     *
     * @param categoryType Category type or screen title.
     * @param module Module identifier string.
     * @param source Source name.
     * @param moduleSlot Slot where module appears.
     * @param action Action performed.
     * @param pageModulePosition Page module index.
     */
    fun TrackingEvent.logPageModuleEvent(categoryType: String, module: String, source: String, moduleSlot: String, action: String, pageModulePosition: String) {
        // No extras are merged here, and page_module_index is always sent.
        sendWithExtras(
            mapOf(
                "category_type" to categoryType,
                "action" to action,
                "source" to source,
                "module" to module,
                "module_slot" to moduleSlot,
                "page_module_index" to pageModulePosition
            )
        )
    }

    /**
     * Module logging that accepts optional title and extras.
     * The title may be null; if null it will try to read "category_type"
     * from extras, otherwise empty string.
     *
     * @param action Action performed.
     * @param module Module identifier.
     * @param source Source identifier or label.
     * @param moduleSlot Slot where module appears.
     * @param title Nullable title (may come from extras).
     * @param extras Extra key/value pairs merged into the map.
     */
    fun TrackingEvent.logModuleEvent(
        action: String,
        module: String,
        source: String,
        moduleSlot: String,
        title: String?,
        extras: Map<String, String?>? = null
    ) {
        // A non-null title is used first, but a non-null category_type in extras is merged later
        // by buildModuleMap and replaces it.
        val finalTitle = title ?: (extras?.get("category_type") ?: "")
        sendWithExtras(buildModuleMap(finalTitle, source, action, module, moduleSlot, extras))
    }

    /**
     * Groups filter ids under their filter_name, and drops filters without one. Example: a (Sort
     * by), b and c (Filter) give Sort by -> [a], Filter -> [b, c].
     */
    fun buildFilterIdsJson(currentSelections: List<WishFilter>): String {
        val filtersSortJson = mutableMapOf<String, MutableList<String>>()
        currentSelections.forEach { filter ->
            filter.logInfo?.get("filter_name")?.let { filterName ->
                val list = filtersSortJson.getOrPut(filterName) { mutableListOf() }
                list += filter.filterId
            }
        }
        return filtersSortJson.mapOfListToJson()
    }

    fun CategoriesExtraInfo.buildCategoryInfoString(feedData: FeedData?): String {
        // Uses the module name, falling back to defaultSource rather than going through
        // resolveSourceName.
        val source = feedData?.module?.name ?: defaultSource
        // mapOf keeps this key order, and a null categoryName or hierarchy prints as "null".
        // Example: Shoes, 2 and deeplink give current_tab:Shoes,hierarchy:2,source:deeplink.
        return mapOf(
            "current_tab" to categoryName,
            "hierarchy" to hierarchy.toString(),
            "source" to source,
        ).toList().joinToString(",") { (key, value) -> "$key:$value" }
    }
}
