/*
 * Feeds suggestion rows into a RecyclerView from a SizingSuggestionsResultState. updateState swaps
 * in the suggestions, confidence section and size callback together, then redraws every row.
 * onBindViewHolder hands each row its own item plus the shared section and callback. Until
 * updateState runs, the list is empty and the callback does nothing.
 */
package app.sizing

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.SingleViewHolder
import app.fonts.ScreenUtils
import app.text2.updateLayoutParams
import com.dorrenia.wish.api.model.BrandedBuyerGuaranteeSection

class SizingSuggestionsAdapter : RecyclerView.Adapter<SingleViewHolder<SizingSuggestionItemView>>() {

    private var items: List<SizingSuggestionItemSpec> = emptyList()
    private var confidenceSection: BrandedBuyerGuaranteeSection? = null
    private var selectSizeCallback: (String) -> Unit = ::noOpSelect

    private fun noOpSelect(selectedValue: String) {}

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: SingleViewHolder<SizingSuggestionItemView>,
        position: Int
    ) {
        val view = holder.view
        // A single suggestion spans the full width; several take three quarters of the screen each
        view.updateLayoutParams {
            // For example, on a 1080-pixel-wide screen with two or more items, each row is 1080 *
            // 3 / 4 = 810 pixels; integer division drops any fraction.
            width = if (items.size <= 1) ViewGroup.LayoutParams.MATCH_PARENT else ScreenUtils.getScreenWidth(view.context) * 3 / 4
        }
        view.setup(item = items[position], confidenceSection = confidenceSection, selectSize = selectSizeCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder<SizingSuggestionItemView> {
        return SingleViewHolder(SizingSuggestionItemView(parent.context))
    }

    fun updateState(resultState: SizingSuggestionsResultState, selectSize: (String) -> Unit) {
        items = resultState.suggestions
        confidenceSection = resultState.confidenceSection
        selectSizeCallback = selectSize
        // Refreshes the whole list because the width rule depends on the item count: going from
        // one item to two changes the width of every row.
        notifyDataSetChanged()
    }
}
