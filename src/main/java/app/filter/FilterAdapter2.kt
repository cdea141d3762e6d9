/*
 * Binds a RecyclerView row of filter pills for a list of WishFilterGroup. When there is more than
 * one group, a "Filter" button comes first, then one pill per toggle or quick filter, then one
 * pill per group, with sort groups drawn differently. onBindViewHolder maps each position onto
 * these ranges using filterPairs, which is rebuilt from currentGroups by setFilters. Clicks change
 * nothing locally: they go to FilterListener, and for toggles and quick filters a new selection
 * list is first derived from the constructor's selectedFilters map. The setters only change fields
 * read at bind time, so rows on screen keep their look until they are rebound, and impressions are
 * logged at most once per key.
 */
package app.filter

import analytics.EventLogger
import app.binding.SdkStateHolder
import app.device.DisplayUtil
import app.feed.adapters.BindingViewHolder
import app.fonts.DrawableUtil
import app.text2.getDimensionPixelSize
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setGone
import app.text2.setPaddingNullable
import app.text2.setVisible
import app.text2.setVisibleIf
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishFilterGroup
import crashreporting.CrashReporter
import java.util.Locale

class FilterAdapter2(
    private val selectedFilters: Map<WishFilterGroup, List<WishFilter>>,
    private val filters: List<WishFilterGroup>,
    private val listener: FilterAdapter2.FilterListener,
    private var isCategoryOrCollectionFeed: Boolean
) :
    RecyclerView.Adapter<BindingViewHolder<SdkStateHolder>>() {
    /**
     * Shown on the sort pill only while a sort group is selected; while it is null the
     * R.string.sort text is used instead.
     */
    private var sortText: String? = null
    /**
     * Zero gives the "Filter" label; any other value replaces that label with the number itself.
     */
    private var selectedCount = 0
    private var unselectedBackground = R.drawable.filter_unselected_button_background
    private var selectedBackground = R.drawable.filter_selected_button_background
    /**
     * -1 means keep the layout's text size; any other value is applied in dip on every bind.
     */
    private var fontSize = -1
    /**
     * 4 dp counts as the default, so only other values override the title's top and bottom
     * padding.
     */
    private var padding = 4
    /**
     * Starts as the constructor list and is swapped by setFilters, while updateContainer and
     * bindFilter still check the constructor's filters list.
     */
    private var currentGroups = filters
    /**
     * Impression keys already sent; the set accepts null, so nameless pills are logged once
     * between them.
     */
    private val loggedKeys = LinkedHashSet<String?>()

    // Filters that are selectable, along with the group they belong to, for quick indexing
    private var filterPairs = buildFilterPairs(filters)

    /**
     * Creates a list that pairs a filter group with a filter within that group.
     * Only toggles or quick filters are kept.
     */
    private fun buildFilterPairs(filters: List<WishFilterGroup>): List<Pair<WishFilterGroup, WishFilter>> {
        // The loop reads currentGroups rather than the parameter, so currentGroups must be
        // assigned before this runs.
        val pairs: MutableList<Pair<WishFilterGroup, WishFilter>> =
            ArrayList<Pair<WishFilterGroup, WishFilter>>()
        for (filterGroup in currentGroups) {
            for (filter in filterGroup.filters) {
                // Example: group A with a toggle t and a plain filter p, and group B with a quick
                // filter q, give [(A,t),(B,q)], and p gets no pill.
                if (filter.isToggle || filter.isQuickFilter) {
                    pairs.add(Pair<WishFilterGroup, WishFilter>(filterGroup, filter))
                }
            }
        }
        return pairs
    }

    /**
     * With a single group there is no leading Filter button, which shifts every later position
     * down by one.
     */
    private fun hasMultipleGroups(): Boolean {
        return currentGroups.size > 1
    }

    /**
     * Group and sort pills report only group and position; toggle and quick filter pills also send
     * the whole new selection for the group, the filter name and its new state.
     */
    interface FilterListener {
        fun onItemClick(
            selectedGroup: WishFilterGroup,
            position: Int,
            selectedFilter: List<WishFilter>? = null,
            toggleButtonName: String? = null,
            isToggleSelected: Boolean? = null
        )

        fun onFilterButtonClick()
    }

    /**
     * Example with 3 groups and 2 pairs: position 0 is the Filter button, 1 and 2 are the pairs,
     * and 3 to 5 are currentGroups[0] to [2].
     */
    override fun onBindViewHolder(holder: BindingViewHolder<SdkStateHolder>, position: Int) {
        val filterButton: SdkStateHolder = holder.getBinding()
        if (fontSize != -1) {
            filterButton.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize.toFloat())
        }
        // 4 is the default padding
        if (padding != 4) {
            filterButton.title.setPaddingNullable(
                null, DisplayUtil.dpToPx(padding.toFloat())
                    .toInt(), null, DisplayUtil.dpToPx(padding.toFloat()).toInt()
            )
        }
        filterButton.title.setPaddingNullable(
            filterButton.title.getDimensionPixelSize(R.dimen.thirty_padding),
            null,
            filterButton.title.getDimensionPixelSize(R.dimen.thirty_padding),
            null
        )
        // Holders are reused, so the toggle, root visibility and root click listener left by an
        // earlier bind are reset before choosing a branch.
        filterButton.toggle.setGone()
        filterButton.root.setVisible()
        filterButton.root.setOnClickListener(null)
        // One when position 0 is taken by the Filter button, zero otherwise; it is the offset into
        // filterPairs.
        val numGroups = if (hasMultipleGroups()) 1 else 0
        val filtersEnd = numGroups + filterPairs.size
        if (position == 0) {
            if (hasMultipleGroups()) {
                bindFilterButton(filterButton, position)
            } else if (filtersEnd > 0) {
                bindFilter(
                    filterPairs.get(0).first,
                    filterPairs.get(0).second,
                    filterButton,
                    position
                )
            } else {
                bindGroup(currentGroups[position], filterButton, position)
            }
        } else if (position < filtersEnd) {
            bindFilter(
                filterPairs.get(position - numGroups).first,
                filterPairs.get(position - numGroups).second,
                filterButton,
                position
            )
        } else {
            // Positions past the pairs index groups from zero by subtracting filtersEnd.
            if (currentGroups[position - filtersEnd].isSortFilterGroup) {
                bindSortGroup(currentGroups[position - filtersEnd], filterButton, position)
            } else {
                bindGroup(currentGroups[position - filtersEnd], filterButton, position)
            }
        }
    }

    private fun bindFilterButton(button: SdkStateHolder, position: Int) {
        val title = button.title
        // showOnly true keeps the container visible regardless of quick filters.
        updateContainer(button.container, true)
        var rightDrawable: Drawable? = null
        if (selectedCount == 0) {
            title.setBackgroundResource(unselectedBackground)
            title.setTextColor(title.getThemeColor(R.color.text_primary))
            title.text = title.getStringRes(R.string.filter)
        } else {
            title.setBackgroundResource(selectedBackground)
            title.setTextColor(title.getThemeColor(R.color.white))
            title.text = selectedCount.toString()
            // Right drawable sized divider by eight_padding and tinted white to match the selected
            // background.
            rightDrawable = title.getThemeDrawable(R.drawable.app_watermark)
            if (rightDrawable != null) {
                DrawableUtil.tintDrawable(rightDrawable, title.getThemeColor(R.color.white))
                rightDrawable.setBounds(
                    0, 0, title.getDimensionPixelSize(R.dimen.divider),
                    title.getDimensionPixelSize(R.dimen.eight_padding)
                )
                title.compoundDrawablePadding =
                    title.getDimensionPixelSize(R.dimen.divider)
            }
        }
        // The filter icon sits on the left, gray1 with no selection and white otherwise;
        // rightDrawable stays null when nothing is selected.
        val filterDrawable = title.getThemeDrawable(R.drawable.v3_icon_filter)
        if (filterDrawable != null) {
            filterDrawable.setTint(
                ResourcesCompat.getColor(
                    title.getResources(),
                    if (selectedCount == 0) R.color.gray1 else R.color.white,
                    null
                )
            )
            filterDrawable.setBounds(
                0, 0, title.getDimensionPixelSize(R.dimen.standard_margin),
                title.getDimensionPixelSize(R.dimen.standard_margin)
            )
            title.setCompoundDrawables(filterDrawable, null, rightDrawable, null)
            title.compoundDrawablePadding =
                title.getDimensionPixelSize(R.dimen.divider)
        }
        button.title.setOnClickListener(
            View.OnClickListener(
                { view: View ->
                    onFilterButtonClick(
                        view
                    )
                })
        )
        // The fixed key "Filter" means this button's impression is sent once per adapter.
        logImpression(mapOf("filter_name" to "Filter"),
            position, "Filter")
    }

    private fun onFilterButtonClick(view: View) {
        listener.onFilterButtonClick()
    }

    /**
     * When showOnly is false and filters.hasQuickFilter() is true, the container is hidden and
     * also given a 0x0 size so it takes no space.
     */
    private fun updateContainer(filter: LinearLayout, showOnly: Boolean) {
        if (!showOnly && filters.hasQuickFilter()) {
            filter.setGone()
            filter.setLayoutParams(ViewGroup.LayoutParams(0, 0))
        } else {
            filter.setVisible()
            // The row's FrameLayout measures its children with FrameLayout's params.
            filter.layoutParams = android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                filter.getDimensionPixelSize(R.dimen.v3_panel_height_narrow)
            )
        }
    }

    private fun bindGroup(filter: WishFilterGroup, binding: SdkStateHolder, position: Int) {
        val title = binding.title
        val filters: List<WishFilter> =
            selectedFilters[filter] ?: emptyList<WishFilter>()
        val noneSelected = filters.isEmpty()
        title.setVisibleIf(filter.name != null)
        updateContainer(binding.container, false)
        // Label examples: one pick "Red" shows "Red"; three picks in "Color" show "Color (3)"
        // using the default locale; none shows "Color".
        if (filters.size == 1) {
            title.text = filters[0].name
        } else if (filters.size > 1) {
            title.text = String.format(
                Locale.getDefault(),
                "%s (%d)",
                filter.name,
                filters.size
            )
        } else {
            title.text = filter.name
        }

        if (!noneSelected) {
            title.setBackgroundResource(
                selectedBackground
            )
            title.setTextColor(title.getThemeColor(R.color.white))
        } else {
            title.setBackgroundResource(
                unselectedBackground
            )
            title.setTextColor(title.getThemeColor(R.color.text_primary))
        }
        // The arrow on the right follows the text colour: white when selected, text_primary
        // otherwise.
        val arrow = title.getThemeDrawable(R.drawable.app_watermark)
        if (arrow != null) {
            DrawableUtil.tintDrawable(
                arrow,
                if (!noneSelected) title.getThemeColor(R.color.white) else title.getThemeColor(
                    R.color.text_primary
                )
            )
            arrow.setBounds(
                0, 0, title.getDimensionPixelSize(R.dimen.divider),
                title.getDimensionPixelSize(R.dimen.eight_padding)
            )
            title.setCompoundDrawables(null, null, arrow, null)
            title.compoundDrawablePadding =
                title.getDimensionPixelSize(R.dimen.divider)
        }

        title.setOnClickListener(
            View.OnClickListener({ view: View -> onGroupClick(filter, position, view) })
        )

        // A group without logInfo still logs an impression, carrying only its position.
        val logInfo = filter.logInfo ?: mapOf<String, String>()
        logImpression(logInfo, position, filter.name)
    }

    /**
     * The Unit? result carries no data: it is Unit on the early return and the let result
     * otherwise.
     */
    private fun bindFilter(
        group: WishFilterGroup,
        filter: WishFilter,
        binding: SdkStateHolder,
        position: Int
    ): Unit? {
        updateContainer(binding.container, true)
        // A nameless filter hides its row and is reported; onBindViewHolder makes the root visible
        // again on the next bind.
        if (filter.name == null) {
            binding.root.setGone()
            CrashReporter.recordException(
                java.lang.Exception(
                    String.format(
                        "Toggle button %s doesn't have a name",
                        filter.filterId
                    )
                )
            )
            return Unit
        }
        // Membership is a contains check on the group's list, so it relies on WishFilter equality.
        val isSelected: Boolean = (selectedFilters[group] ?: emptyList()).contains(filter)
        val isToggle: Boolean = filter.isToggle
        if (isToggle) {
            // Toggle: show the switch unless the groups contain quick filters.
            updateContainer(binding.container, false)
            if (!filters.hasQuickFilter()) {
                binding.toggle.setVisible()
                binding.toggle.isChecked = isSelected
            }
        } else if (filter.isQuickFilter) {
            val title = binding.title
            title.compoundDrawablePadding =
                title.getDimensionPixelSize(R.dimen.divider)

            // Quick filter: style the title by its selection state.
            if (isSelected) {
                title.setBackgroundResource(selectedBackground)
                title.setTextColor(title.getThemeColor(R.color.white))
            } else {
                title.setBackgroundResource(unselectedBackground)
                title.setTextColor(title.getThemeColor(R.color.text_primary))
            }
        }
        // The container always gets the unselected background; selection shows only on the title
        // or the switch.
        binding.container.setBackgroundResource(
            unselectedBackground
        )
        binding.title.text = filter.name
        // Sets the quick-filter text colour once more after the name is set, with the same rule as
        // above.
        if (filter.isQuickFilter) {
            binding.title.setTextColor(
                binding.title.getThemeColor(
                    if (isSelected) R.color.white else R.color.text_primary
                )
            )
        } else if (filter.isToggle) {
            binding.title.setTextColor(binding.title.getThemeColor(R.color.text_primary))

            // Adjust padding to allow toggle to fit.
            val padding =
                binding.title.getDimensionPixelSize(R.dimen.eight_padding)
            // Replaces all four paddings, dropping the left one to zero and keeping thirty_padding
            // on the right so the switch fits.
            binding.title.setPadding(
                0,
                padding,
                binding.title.getDimensionPixelSize(R.dimen.thirty_padding),
                padding
            )
        }
        // Root and title both forward taps; isSelected is fixed at bind time, so repeated taps
        // before a rebind report the same change.
        val items: List<View> = listOf<View>(binding.root, binding.title)
        for (item in items) {
            item.setOnClickListener(
                View.OnClickListener(
                    { view: View ->
                        onFilterToggleClick(
                            binding, group, isSelected, filter, position, view
                        )
                    })
            )
        }
        val logInfo =
            filter.logInfo ?: mapOf<String, String>()
        return filter.name?.let { name ->
            logImpression(logInfo, position, name)
        }
    }

    fun setSortText(text: String) {
        this.sortText = text
    }

    /**
     * No notify call is made here, so RecyclerView sees the new item count only once the caller
     * notifies it.
     */
    fun setFilters(filter: List<WishFilterGroup>) {
        currentGroups = filter
        filterPairs = buildFilterPairs(filter)
    }

    private fun onGroupClick(group: WishFilterGroup, position: Int, view: View) {
        listener.onItemClick(group, position)
    }

    private fun logImpression(logInfo: Map<String, String>, position: Int, key: String?) {
        // A key already seen, including a repeated group or filter name, stops the event from
        // being sent.
        if (!loggedKeys.add(key)) return
        // Copied so the caller's logInfo map is not changed when the position is added as a
        // string.
        val extras = logInfo.toMutableMap()
        extras.put("position", position.toString())
        EventLogger.TrackingEvent.IMPRESSION_FILTER_PILL
            .sendWithExtras(extras)
    }

    fun resetSelectedCount() {
        selectedCount = 0
    }

    private fun bindSortGroup(group: WishFilterGroup, binding: SdkStateHolder, position: Int) {
        val textView = binding.title
        updateContainer(binding.container, false)
        // Selected if any sort group has an entry in the map, not only this group.
        val isSelected =
            selectedFilters.filter { entry -> entry.key.isSortFilterGroup }.isNotEmpty()

        if (isSelected) {
            textView.setBackgroundResource(selectedBackground)
            textView.setTextColor(textView.getThemeColor(R.color.white))
            textView.setText(sortText ?: textView.getStringRes(R.string.sort))
        } else {
            textView.setBackgroundResource(
                unselectedBackground
            )
            textView.setTextColor(textView.getThemeColor(R.color.text_primary))
            textView.setText(group.name)
        }
        // The swap icon goes on the left, tinted to match the text and sized quarter_padding by
        // smallest_padding_plus.
        val swapVertical = textView.getThemeDrawable(R.drawable.v3_icon_feed_swap_vertical)
        if (swapVertical != null) {
            swapVertical.setTint(
                if (isSelected) textView.getThemeColor(R.color.white) else textView.getThemeColor(
                    R.color.text_primary
                )
            )
            swapVertical.setBounds(
                0, 0, textView.getDimensionPixelSize(R.dimen.quarter_padding),
                textView.getDimensionPixelSize(R.dimen.smallest_padding_plus)
            )
            textView.setCompoundDrawables(swapVertical, null, null, null)
            textView.compoundDrawablePadding =
                textView.getDimensionPixelSize(R.dimen.divider)
        }
        textView.setOnClickListener(
            View.OnClickListener(
                { v: View ->
                    onSortClick(
                        group,
                        position,
                        v
                    )
                })
        )
    }

    /**
     * Sort pills report only group and position, the same as plain groups.
     */
    private fun onSortClick(group: WishFilterGroup, position: Int, view: View) {
        listener.onItemClick(group, position)
    }

    private fun onFilterToggleClick(
        binding: SdkStateHolder,
        group: WishFilterGroup,
        isSelected: Boolean,
        filter: WishFilter,
        position: Int,
        view: View
    ) {
        // Flips the switch at once, before the listener has applied the change.
        binding.toggle.toggle()
        // Works on a copy, so the constructor map is never changed here.
        val newFilters: MutableList<WishFilter> =
            selectedFilters.get(group)?.toMutableList() ?: ArrayList<WishFilter>()

        // Adding to an exclusive group first clears it: with [a] selected, tapping b gives [b],
        // while a non-exclusive group gives [a, b].
        if (!isSelected) {
            if (!newFilters.contains(filter)) {
                if (group.isExclusive) {
                    newFilters.clear()
                }
                newFilters.add(filter)
            } else {
                CrashReporter.recordException(
                    java.lang.Exception(
                        String.format("Try to add toggle filter %s that already existed", filter.name)
                    )
                )
            }
        } else if (!newFilters.remove(filter)) {
            CrashReporter.recordException(
                java.lang.Exception(
                    String.format(
                        "Try to remove toggle filter %s that doesn't exist",
                        filter.name
                    )
                )
            )
        }
        // Passes !isSelected, the state the filter is in after this tap.
        listener.onItemClick(group, position, newFilters, filter.name, !isSelected)
    }

    /**
     * Counts the Filter button, every group and every pair: 3 groups and 2 pairs give 1 + 3 + 2 =
     * 6, and one group with no pairs gives 1.
     */
    override fun getItemCount(): Int {
        val size: Int
        if (!currentGroups.isEmpty() && hasMultipleGroups()) {
            size = 1 + currentGroups.size
        } else {
            size = currentGroups.size
        }
        return size + filterPairs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SdkStateHolder> {
        val inflater = LayoutInflater.from(parent.getContext())
        return BindingViewHolder(SdkStateHolder.inflate(inflater))
    }

    /**
     * Resets the title's background, colour, text and drawables so a reused holder shows nothing
     * stale before its next bind.
     */
    override fun onViewRecycled(holder: BindingViewHolder<SdkStateHolder>) {
        super.onViewRecycled(holder)
        val filterButton = holder.binding.title
        filterButton.setBackgroundResource(unselectedBackground)
        filterButton.setTextColor(filterButton.getThemeColor(R.color.text_primary))
        filterButton.text = ""
        filterButton.setCompoundDrawables(null, null, null, null)
    }

    /**
     * Takes drawable resource ids, a dip font size (-1 to keep the layout's) and a dp vertical
     * padding; only later binds use them.
     */
    fun setStyle(
        unselected: Int,
        selected: Int,
        fontSize: Int,
        paddingNew: Int
    ) {
        this.unselectedBackground = unselected
        this.selectedBackground = selected
        this.fontSize = fontSize
        this.padding = paddingNew
    }

    /**
     * Read only by the Filter button, so the count appears after position 0 is rebound.
     */
    fun setSelectedCount(count: Int) {
        selectedCount = count
    }

    companion object
}
