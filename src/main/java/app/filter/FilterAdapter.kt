/*
 * Lists filter options in a RecyclerView, drawing each row with a checkbox or, when isExclusive, a
 * radio button, plus a label and an optional icon. A click logs an event and hands the row's
 * RowFilter to onSelection. The owner then swaps in new rows with setFilters and must refresh the
 * adapter itself, because setFilters sends no change notification. Impressions are logged once per
 * filter name for the adapter's lifetime.
 */
package app.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.EventLogger
import app.binding.OptionItemBinding
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleAnimated
import com.dorrenia.wish.api.model.RowFilter
import com.dorrenia.wish.api.model.WishTextViewSpec

class FilterAdapter(
        private var filters: List<RowFilter>,
        private val isExclusive: Boolean,
        private val onSelection: (filter: RowFilter) -> Unit
) : RecyclerView.Adapter<FilterViewHolder>() {
    /**
     * Filter names whose impression has already been sent. It is never cleared, so rows rebound on
     * scroll or after setFilters are not logged again.
     */
    private val loggedImpressions: MutableSet<String> = mutableSetOf()

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ) = FilterViewHolder(OptionItemBinding.inflate(LayoutInflater.from(parent.context)))

    override fun getItemCount() = filters.size

    override fun onBindViewHolder(
            holder: FilterViewHolder,
            position: Int
    ) {
        holder.binding.run {
            // The listener captures position at bind time, so it depends on every row being
            // rebound whenever the list contents change.
            root.setOnClickListener { onFilterItemClicked(position, it) }

            checkbox.setVisibleAnimated(isVisible = !isExclusive)
            radioButton.setVisibleAnimated(isVisible = isExclusive)
            if (!isExclusive) {
                checkbox.isChecked = filters[position].selected
            } else {
                radioButton.isChecked = filters[position].selected
            }

            val textSpec: WishTextViewSpec? = filters[position].filter?.textViewSpec
            // A text spec takes priority. Otherwise the plain name is shown, which is null when
            // the row has no filter.
            if (filters[position].filter != null && textSpec != null) {
                WishTextViewSpec.applyTextViewSpec(label, textSpec)
            } else {
                label.text = filters[position].filter?.name
            }

            val iconUrl = filters[position].filter?.iconUrl
            if (filters[position].filter != null && iconUrl != null) {
                image.loadImage(iconUrl)
                image.setVisible()
            } else {
                image.setGone()
            }

            filters[position].filter?.name?.let {
                if (loggedImpressions.add(it)) {
                    EventLogger.TrackingEvent.IMPRESSION_FILTER_ITEM.sendWithExtras(
                        extraInfoMap = filters[position].filter?.logInfo
                    )
                }
            }
        }
    }

    private fun onFilterItemClicked(index: Int, v: View) {
        EventLogger.TrackingEvent.CLICK_FILTER_ITEM.sendWithExtras(
            extraInfoMap = filters[index].filter?.logInfo
        )
        onSelection(filters[index])
    }

    fun setFilters(selections: List<RowFilter>) {
        filters = selections
    }
}
