/*
 * Adapts a hierarchical filter picker to a list. The top level shows one wrapper option per filter
 * group, and tapping a row's expand icon drills into its children. Rows show a check for selected
 * leaves and a summary of the selected descendants. Selections are kept as sets of filter ids, one
 * set per group index, and selectedGroupIndex picks which set every read and write uses.
 * FilterFragment is called back when children are shown and when the hierarchy is reset.
 */
package com.dorrenia.wish.activity.feed.filter;

import analytics.EventLogger.TrackingEvent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishFilterGroup;
import com.dorrenia.wish.api.model.WishFilterOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilterAdapter extends ArrayAdapter<WishFilterOption> {
    private List<WishFilterGroup> filterGroups;
    /**
     * The set for the current selectedGroupIndex must exist before any lookup: the constructor
     * seeds index 0, and setSelectedGroup creates missing sets. A map given to setSelectedFilters
     * has to hold a set for the current index.
     */
    private Map<Integer, Set<String>> selectedFilters;
    /**
     * The rows currently listed; getItem and getCount read it directly. setFilterOptions stores
     * the caller's list itself.
     */
    private List<WishFilterOption> visibleOptions = new ArrayList<>();

    private int selectedGroupIndex;
    private FilterFragment fragment;

    FilterAdapter(@NonNull Context context, @NonNull FilterFragment fragment) {
        super(context, R.layout.view_filter_option);
        selectedFilters = new HashMap<>();

        this.fragment = fragment;
        this.selectedGroupIndex = 0;
        this.selectedFilters.put(0, new HashSet<>());
    }

    @NonNull
    private List<WishFilterOption> collectUniqueChildFilters(@NonNull WishFilterOption parent) {
        // Removes duplicate ids while keeping first-seen order. For [A(x), B(y), A2(x)] the result
        // is [A2, B]: a repeated id keeps its first position but takes the last option put under
        // it.
        List<WishFilterOption> childFilters = collectChildFilters(parent);
        Map<String, WishFilterOption> uniqueFilters = new LinkedHashMap<>();
        for (WishFilterOption option : childFilters) {
            uniqueFilters.put(option.getFilterId(), option);
        }
        // Refills the same list object with the de-duplicated options.
        childFilters.clear();
        childFilters.addAll(uniqueFilters.values());

        return childFilters;
    }

    @NonNull
    private List<WishFilterOption> collectChildFilters(@NonNull WishFilterOption parent) {
        List<WishFilterOption> childFilters = new ArrayList<>();

        // Leaves yield an empty list, which ends the recursion.
        if (parent.getChildFilters() == null || parent.getChildFilters().size() < 1) {
            return childFilters;
        }

        for (WishFilterOption option : parent.getChildFilters()) {
            // Collect the selected options at every depth below the parent.
            if (selectedFilters.get(this.selectedGroupIndex).contains(option.getFilterId())) {
                childFilters.add(option);
            }

            childFilters.addAll(collectChildFilters(option));
        }

        return childFilters;
    }

    static class ViewHolder {
        View divider;
        TextView titleText;
        TextView selectedLabel;
        ImageView checkIcon;
        ImageView expandButton;
    }

    private void onParentFilterClicked(@NonNull View v) {
        // The tag is the row position stored on the expand icon in getView.
        WishFilterOption parent = visibleOptions.get((Integer) v.getTag());
        // A row without children does nothing when clicked.
        if (parent.getChildFilters() != null && parent.getChildFilters().size() > 0) {
            this.fragment.showChildFilters();
            setFilterOptions(parent.getChildFilters());
        }
    }

    private boolean isParentChildMode() {
        // An empty list is never treated as parent-child mode.
        return visibleOptions.size() > 0 && visibleOptions.get(0).isParentChild();
    }

    /**
     * With true, rebuilds the top level from the stored groups and notifies the fragment. With
     * false, moves up one level: if the first row's parent is C and C's parent is G, the list
     * becomes G's children, C and its siblings. If there is no grandparent, the list stays as it
     * is.
     */
    void applyGroupSelection(boolean clearHierarchy) {
        if (clearHierarchy) {
            setFilterGroups(this.filterGroups);
            this.fragment.onFilterGroupsChanged();
        } else {
            if (getCount() > 0) {
                WishFilterOption firstOption = getItem(0);
                if (firstOption != null) {
                    WishFilterOption parent = firstOption.getParentFilter().getParentFilter();
                    if (parent != null && parent.getChildFilters() != null && parent.getChildFilters().size() > 0) {
                        setFilterOptions(parent.getChildFilters());
                    }
                }
            }
        }
    }

    void clearSelection() {
        // Clears only the current group's selections, then returns to the top level.
        selectedFilters.get(this.selectedGroupIndex).clear();
        applyGroupSelection(true);
    }

    @Override
    public WishFilterOption getItem(int index) {
        return visibleOptions.get(index);
    }

    @NonNull Map<Integer, Set<String>> getSelectedFilters() {
        return selectedFilters;
    }

    @Override
    public int getCount() {
        return visibleOptions.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;
        // A new row is inflated only when there is no recycled view; its holder is cached in the
        // tag and the expand listener is attached once.
        if (view == null) {
            view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.view_filter_option, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.divider = view.findViewById(R.id.view_filter_divider);
            viewHolder.titleText = view.findViewById(R.id.view_filter_option_title);
            viewHolder.selectedLabel = view.findViewById(R.id.view_filter_selected_label);
            viewHolder.checkIcon = view.findViewById(R.id.view_filter_check_icon);
            viewHolder.expandButton = view.findViewById(R.id.view_filter_expand_icon);
            viewHolder.expandButton.setOnClickListener(v -> onParentFilterClicked(v));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every optional part is hidden first because a recycled row keeps the state of the option
        // it last showed.
        viewHolder.checkIcon.setVisibility(View.GONE);
        viewHolder.selectedLabel.setVisibility(View.GONE);
        viewHolder.expandButton.setVisibility(View.GONE);
        viewHolder.divider.setVisibility(View.GONE);

        WishFilterOption filterOption = visibleOptions.get(position);
        viewHolder.titleText.setText(filterOption.getName());

        // Rows with children get an expand icon and never a check; only leaves show a check when
        // selected.
        if (filterOption.getChildFilters() != null && filterOption.getChildFilters().size() > 0) {
            viewHolder.expandButton.setVisibility(View.VISIBLE);
            viewHolder.expandButton.setTag(position);
        } else {
            if (selectedFilters.get(this.selectedGroupIndex).contains(filterOption.getFilterId())) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
            }
        }

        // A divider appears above every row except the first, and only in parent-child mode.
        if (position > 0 && isParentChildMode()) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        // Show a summary of the selected descendant filters.
        List<WishFilterOption> childFilters = collectUniqueChildFilters(filterOption);
        // Builds "Name, " for each selected descendant, then drops the trailing separator.
        if (childFilters.size() > 0)
        {
            StringBuilder selectedTextStringBuilder = new StringBuilder();
            for (WishFilterOption childFilterOption : childFilters) {
                selectedTextStringBuilder.append(childFilterOption.getName()).append(", ");
            }

            // For Red and Blue the builder holds "Red, Blue, " (11 chars), and cutting 2 leaves
            // "Red, Blue".
            selectedTextStringBuilder = new StringBuilder(
                    selectedTextStringBuilder.substring(0, selectedTextStringBuilder.length() - 2));
            viewHolder.selectedLabel.setVisibility(View.VISIBLE);

            String selectedText = selectedTextStringBuilder.toString();
            // When the summary equals the row's own name, as with a single same-named descendant,
            // the label shows the "all" string.
            if (selectedText.equals(filterOption.getName())) {
                viewHolder.selectedLabel.setText(R.string.all);
            } else {
                viewHolder.selectedLabel.setText(selectedText);
            }
        }

        return view;
    }

    void toggleFilterOption(@NonNull WishFilterOption filterOption) {
        // Toggle the filter selection.
        if (selectedFilters.get(this.selectedGroupIndex).contains(filterOption.getFilterId())) {
            selectedFilters.get(this.selectedGroupIndex).remove(filterOption.getFilterId());
            TrackingEvent.CLICK_MOBILE_FEED_FILTER_REMOVE.send();
        } else {
            // Clear other filters if group is exclusive.
            if (filterOption.getParentFilter().isExclusive()) {
                for (WishFilterOption co : filterOption.getParentFilter().getChildFilters()) {
                    selectedFilters.get(this.selectedGroupIndex).remove(co.getFilterId());
                }
            }

            selectedFilters.get(this.selectedGroupIndex).add(filterOption.getFilterId());
            TrackingEvent.CLICK_MOBILE_FEED_FILTER_SELECT.send();
        }

        // Redraws so that checks and summaries reflect the change.
        notifyDataSetChanged();
    }

    void addSelectedFilterIds(@NonNull List<String> filterIds) {
        // Adds to the current group's set without redrawing.
        selectedFilters.get(this.selectedGroupIndex).addAll(filterIds);
    }

    public void setFilterOptions(@NonNull List<WishFilterOption> filterOptions) {
        visibleOptions = filterOptions;
        notifyDataSetChanged();
    }

    public void setSelectedGroup(int groupIndex) {
        // Creates the group's set lazily on its first selection.
        if (selectedFilters.get(groupIndex) == null) {
            selectedFilters.put(groupIndex, new HashSet<>());
        }
        this.selectedGroupIndex = groupIndex;
        notifyDataSetChanged();
    }

    void setFilterGroups(List<WishFilterGroup> filterGroups) {
        // A null or empty list is ignored, keeping the earlier groups and rows.
        if (filterGroups == null || filterGroups.size() < 1) {
            return;
        }

        this.filterGroups = filterGroups;
        visibleOptions = new ArrayList<>();
        for (WishFilterGroup group : filterGroups) {
            // Each group is wrapped as an option so it can be shown as a row.
            visibleOptions.add(new WishFilterOption(group));
        }

        notifyDataSetChanged();
    }

    void setSelectedFilters(Map<Integer, Set<String>> selectedFilters) {
        // Keeps the given map itself, so the caller and getSelectedFilters share it.
        this.selectedFilters = selectedFilters;

        notifyDataSetChanged();
    }
}
