/*
 * Shows each extra search query as a tappable pill in a RecyclerView, styled as selected or
 * unselected by whether it is in the given selected set, and reports taps through the listener.
 * The adapter never changes selection itself. The owner changes the set it passed in and then
 * calls notifyDataSetChanged. Because the adapter holds that same set reference, the next bind
 * shows the change.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ExtraSearchPillBinding
import app.feed.adapters.BindingViewHolder
import app.text2.getThemeColor
import app.text2.setTextSpec
import app.text2.setVisibleIf
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.ExtraSearchQueryModel

class ExtraSearchQueriesAdapter(
    private val selectedExtraQueries: Set<ExtraSearchQueryModel>,
    private val extraQueries: List<ExtraSearchQueryModel>,
    private val listener: OnFilterItemClickListener
) : RecyclerView.Adapter<BindingViewHolder<ExtraSearchPillBinding>>() {
    override fun onBindViewHolder(
        holder: BindingViewHolder<ExtraSearchPillBinding>,
        position: Int
    ) {
        val binding = holder.binding
        val textView = binding.textView
        val searchQueryModel = extraQueries[position]
        // Membership uses the model's equals and hashCode, so two equal models count as the same
        // pill.
        val isSelected = selectedExtraQueries.contains(searchQueryModel)
        // A pill with no display name is hidden, but it still takes a position in the list.
        textView.setVisibleIf(searchQueryModel.displayName != null)
        textView.setTextSpec(searchQueryModel.displayName)
        if (isSelected) {
            textView.setBackgroundResource(R.drawable.background_search_tag_pill_selected)
            textView.setTextColor(textView.getThemeColor(R.color.white))
            textView.setFontBold()
        } else {
            textView.setBackgroundResource(R.drawable.background_search_tag_pill_unselected)
            textView.setTextColor(textView.getThemeColor(R.color.primary))
            textView.setFontRegular()
        }
        // A new listener is set on each bind and captures this position's model, so a recycled
        // holder reports the item it now shows.
        textView.setOnClickListener {
            listener.onFilterItemClick(searchQueryModel)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ExtraSearchPillBinding> {
        val binding = ExtraSearchPillBinding.inflate(LayoutInflater.from(parent.context))
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return extraQueries.size
    }

    interface OnFilterItemClickListener {
        fun onFilterItemClick(selectedSearchPill: ExtraSearchQueryModel)
    }
}
