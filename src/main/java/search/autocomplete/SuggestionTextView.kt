/*
 * Shows a plain-text suggestion row: the inflated layout's text view receives the item's text on
 * each bind, after the base class handles its own binding. The row spans the parent's width and
 * wraps its height.
 */
package search.autocomplete

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SuggestionTextBinding
import app.search.autocomplete.SearchAutocompleteItemView
import app.text2.layoutInflater
import com.dorrenia.wish.api.model.SearchAutocompleteItem

class SuggestionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SearchAutocompleteItemView<SearchAutocompleteItem.SuggestionText>(context, attrs, defStyleAttr) {

    private val binding = SuggestionTextBinding.inflate(layoutInflater, this)

    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun bind(item: SearchAutocompleteItem.SuggestionText, position: Int) {
        super.bind(item, position)
        binding.text.text = item.text
    }
}
