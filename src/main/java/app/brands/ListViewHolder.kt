/*
 * Provides the two holder kinds for the brand list. Each wraps one ThemedTextView and styles it
 * once in init, so binding only has to set text. Headers reset the theme style and use a shaded
 * background with grey text. Brand rows use a larger text size, black text and more vertical
 * padding. Both stretch to the parent's width and wrap their height.
 */
package app.brands

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.text2.getDimensionPixelSize
import app.text2.setTextColorRes
import app.text2.setTextSizeRes
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.text.ThemedTextView

sealed class ListViewHolder(
    val textView: ThemedTextView,
) : RecyclerView.ViewHolder(textView) {
    class HeaderViewHolder(
        textView: ThemedTextView,
    ) : ListViewHolder(textView) {
        init {
            // Only headers reset the style, so brand rows keep whatever style ThemedTextView
            // starts with.
            textView.resetStyle()
            textView.setTextSizeRes(R.dimen.text_size_medium)
            textView.setBackgroundResource(R.color.brand_header_background)
            textView.setTextColorRes(R.color.secondary_dark_grey)
            // The view is created without a parent in onCreateViewHolder, so explicit layout
            // params set full width and content height.
            textView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val verticalMargin = textView.getDimensionPixelSize(R.dimen.brand_button_vertical_margin)
            val horizontalMargin = textView.getDimensionPixelSize(R.dimen.brand_header_horizontal_margin)
            // The margin values are applied as padding inside the text view, so the header
            // background also fills that space.
            textView.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        }
    }

    class BrandViewHolder(
        textView: ThemedTextView,
    ) : ListViewHolder(textView) {
        init {
            textView.setTextSizeRes(R.dimen.text_size_medium_biweight)
            textView.setTextColorRes(R.color.text_black)
            textView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A larger vertical padding than headers use makes brand rows taller and easier to
            // tap.
            val verticalMargin = textView.getDimensionPixelSize(R.dimen.brand_large_padding)
            val horizontalMargin = textView.getDimensionPixelSize(R.dimen.brand_header_horizontal_margin)
            textView.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        }
    }
}
