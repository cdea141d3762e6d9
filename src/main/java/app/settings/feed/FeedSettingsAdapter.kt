/*
 * A BaseAdapter that supplies rows for the feed settings the user may toggle. The list is taken
 * once, at construction, from the session's feedSettings, keeping only entries marked
 * userToggleable. getView reuses or creates a FeedSettingItemView and binds it to an item. When a
 * row's switch flips, toggleFeedSetting looks the item up again by position. Through the
 * fragment's runWithServiceFragment, it asks the service fragment to update that setting type.
 * Session changes made after construction are not seen here.
 */
package app.settings.feed

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.dorrenia.wish.activity.settings.feed.FeedSettingsActivity
import com.dorrenia.wish.activity.settings.feed.FeedSettingsFragment
import com.dorrenia.wish.activity.settings.feed.FeedSettingsServiceFragment
import com.dorrenia.wish.api.model.WishFeedSettingItem
import config.AppSession

class FeedSettingsAdapter(
    private val baseActivity: FeedSettingsActivity,
    private val fragment: FeedSettingsFragment
) : BaseAdapter() {

    /**
     * A filtered snapshot; every position in this adapter indexes this list, not the full session
     * list.
     */
    private val items: List<WishFeedSettingItem> = AppSession.getInstance()
        .feedSettings
        .filter { feedItem -> feedItem.userToggleable }

    companion object {
        /**
         * Maps a row to the service call, sending the item's type as feedSettingType and the
         * switch state as shouldShow.
         */
        private fun applyFeedSetting(
            item: WishFeedSettingItem,
            isChecked: Boolean,
            activity: FeedSettingsActivity,
            serviceFragment: FeedSettingsServiceFragment
        ) = serviceFragment.updateFeedSetting(
            feedSettingType = item.type,
            shouldShow = isChecked
        )

        private fun toggleFeedSetting(
            adapter: FeedSettingsAdapter,
            position: Int,
            isChecked: Boolean
        ) {
            // getItem returns null for an out-of-range position, and then no update is sent.
            val feedItemToUpdate = adapter.getItem(position)
            if (feedItemToUpdate != null) {
                adapter.fragment.runWithServiceFragment { activity: FeedSettingsActivity, serviceFragment: FeedSettingsServiceFragment ->
                    applyFeedSetting(feedItemToUpdate, isChecked, activity, serviceFragment)
                }
            }
        }
    }

    override fun getCount() = items.size
    override fun getItem(position: Int) = items.getOrNull(position)

    /**
     * Positions serve as IDs; they stay stable because the item list never changes after
     * construction.
     */
    override fun getItemId(position: Int) = position.toLong()
    override fun getItemViewType(position: Int) = 0
    /**
     * There is one view type, so a recycled convertView from this list is a FeedSettingItemView.
     */
    override fun getViewTypeCount() = 1
    override fun isEnabled(position: Int) = true

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        if (position > items.size) {
            return null
        }
        // A recycled row is rebound in place; otherwise a new row is built from the activity
        // context.
        val itemView: FeedSettingItemView = if (convertView is FeedSettingItemView) {
            convertView
        } else {
            FeedSettingItemView(baseActivity)
        }
        // The callback captures only the position, and toggleFeedSetting resolves the item from it
        // when the switch flips.
        itemView.setup(items[position]) { isChecked ->
            toggleFeedSetting(this, position, isChecked)
        }

        return itemView
    }
}
