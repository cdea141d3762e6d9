/*
 * The layout inflates LinearTextItemBinding, exposes that binding's viewAll through the
 * BaseTitleLayout override, and fills its container with one TextView per title spec.
 */
package ui.titlebar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.binding.LinearTextItemBinding
import app.text2.applyTextViewSpec
import app.text2.getLayoutInflater
import com.dorrenia.wish.api.model.WishTextViewSpec

class TitleListLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseTitleLayout(context, attrs, defStyle) {
    val binding = LinearTextItemBinding.inflate(getLayoutInflater(), this)

    override val viewAll: TextView
        get() = binding.viewAll

    /**
     * Clears the container first, so repeated calls replace the titles instead of adding to them.
     * A null list leaves the container empty and returns null; otherwise views are added in list
     * order and the result is Unit.
     */
    fun bindTitles(titles: List<WishTextViewSpec>?): Unit? {
        binding.container.removeAllViews()

        return titles?.forEach { title ->
            TextView(context).apply {
                applyTextViewSpec(title)
            }.let(binding.container::addView)
        }
    }
}
