/*
 * A RecyclerView adapter that shows a list of strings as centred, padded text rows and reports the
 * tapped string through onSelection. Each row is a plain ThemedTextView built in code and wrapped
 * in a SingleViewHolder. It uses a single view type, so every row is created the same way and only
 * the text and click target change per bind.
 */
package pickup

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.SingleViewHolder
import app.text2.getDimensionFloat
import app.text2.getDimensionPixelSize
import app.text2.getThemeColor
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.text.ThemedTextView

class OptionsAdapter(
    private val context: Context,
    private val items: List<String>,
    private val onSelection: (String) -> Unit
) : RecyclerView.Adapter<SingleViewHolder<ThemedTextView>>() {

    override fun getItemCount() = items.size

    /**
     * The click listener is reset on every bind, so a recycled row reports the item it currently
     * shows.
     */
    override fun onBindViewHolder(holder: SingleViewHolder<ThemedTextView>, position: Int) {
        holder.view.apply {
            setOnClickListener {
                onSelection(items[position])
            }
            text = items[position]
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleViewHolder<ThemedTextView> {
        // A full-width row with centred gravity and alignment keeps the text in the middle and
        // makes the whole row tappable.
        val view = ThemedTextView(parent.context).apply {
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionFloat(R.dimen.text_size_dropdown))
            setTextColor(getThemeColor(R.color.main_primary))
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val padding = getDimensionPixelSize(R.dimen.option_item_padding)
            setPadding(padding, padding, padding, padding)
        }
        return SingleViewHolder(view)
    }

}
