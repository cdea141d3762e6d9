/*
 * Feeds an expandable list with screen sessions from ScreenSessionTracker. Each group is one
 * ScreenTimeInfo, and its children are that session's feedTypeInfoList entries. refresh copies the
 * active and finished sessions into a local list, sorts them by start time and notifies the list,
 * so tracker changes appear only after refresh is called. Group and child rows both use
 * ScreenTimeRowView, each calling the setup overload for its kind of row.
 */
package app.diagnostics

import analytics.events.ScreenSessionTracker
import analytics.events.ScreenTimeInfo
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.dorrenia.wish.ui.activities.common.BaseActivity

class ScreenTimeAdapter(private val activity: BaseActivity) : BaseExpandableListAdapter() {

    private val groups = mutableListOf<ScreenTimeInfo>()

    init {
        // Calls refresh at construction so the list is filled before the first bind.
        refresh()
    }

    fun refresh() {
        groups.clear()
        groups.addAll(ScreenSessionTracker.activeSessions.values)
        groups.addAll(ScreenSessionTracker.finishedSessions)

        // Sorting is skipped for zero or one entry, where the order cannot change.
        if (groups.size > 1) {
            // Sorts ascending by startTimestamp, so the oldest sessions come first, with active
            // and finished sessions mixed together.
            groups.sortWith(GroupComparator())
        }

        notifyDataSetChanged()
    }

    /**
     * Ids are positions, and those shift whenever refresh reorders the groups.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroup(groupPosition: Int): ScreenTimeInfo {
        return groups[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): ScreenTimeInfo.FeedTypeInfo {
        return getGroup(groupPosition).feedTypeInfoList[childPosition]
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return getGroup(groupPosition).feedTypeInfoList.size
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean, convertView: View?,
        parent: ViewGroup?,
    ): View {
        // A recycled view of another type is not reused; a new row is built instead.
        val view = convertView as? ScreenTimeRowView ?: ScreenTimeRowView(activity)
        view.setup(getGroup(groupPosition))
        return view
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean,
        convertView: View?, parent: ViewGroup?,
    ): View {
        val view = convertView as? ScreenTimeRowView ?: ScreenTimeRowView(activity)
        view.setup(getGroup(groupPosition), getChild(groupPosition, childPosition))
        return view
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    class GroupComparator : Comparator<ScreenTimeInfo> {
        override fun compare(first: ScreenTimeInfo, second: ScreenTimeInfo) =
            compareValues(first.startTimestamp, second.startTimestamp)
    }
}
