/*
 * Renders a suggestion whose look comes entirely from a server text spec. Each bind throws away
 * the previous children, adds a fresh TextView, and pins it to the parent's top, start and end. It
 * then applies the spec to that view. The view tree is rebuilt on every bind instead of reusing a
 * child.
 */
package search.autocomplete

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.search.autocomplete.SearchAutocompleteItemView
import app.text2.applyTextViewSpec
import com.dorrenia.wish.api.model.SearchAutocompleteItem

class SuggestionTextSpecView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SearchAutocompleteItemView<SearchAutocompleteItem.SuggestionTextSpec>(context, attrs, defStyleAttr) {

    init {
        layoutParams = ConstraintLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        )
    }

    override fun bind(item: SearchAutocompleteItem.SuggestionTextSpec, position: Int) {
        super.bind(item, position)
        // Clears the TextView from any earlier bind so that rows recycled in a list never stack
        // several texts.
        removeAllViews()

        val textView = TextView(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            )
        }
        addView(textView)
        // The id must be set before the ConstraintSet is cloned and connected, because constraints
        // are keyed by view id.
        textView.id = View.generateViewId()

        val layout = ConstraintSet().apply {
            // Cloning after addView makes the set include the new child. No bottom constraint is
            // added, so height follows the wrap-content content.
            clone(this@SuggestionTextSpecView)
            connect(
                textView.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
            )
            connect(
                textView.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
            )
            connect(
                textView.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
            )
        }
        layout.applyTo(this)

        textView.applyTextViewSpec(item.textSpec)
    }
}
