/*
 * A horizontal row holding one bold, single-line title text view that is vertically centered,
 * starts at the start edge, and ends with an ellipsis when too long. Its color and size come from
 * application resources at construction. The public setters forward straight to that text view,
 * and text reads it back as a String.
 */
package app.actionbar

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.text.ThemedTextView
import app.fonts.FontUtil

class TitleTextRow(mContext: Context) : LinearLayout(mContext) {

    private val textView: ThemedTextView

    /**
     * Returns an empty string rather than null when the text view has no text.
     */
    val text: String
        get() = if (textView.text != null) textView.text.toString() else ""

    init {
        orientation = HORIZONTAL
        var layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL

        textView = ThemedTextView(mContext)
        textView.setLayoutParams(layoutParams)
        textView.isSingleLine = true
        textView.typeface = FontUtil.getTypefaceForStyle(Typeface.BOLD)
        textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextColor(
            WishApplication.getInstanceOrThrow()
                .resources
                .getColor(app.views.R.color.gray1)
        )
        // The dimension is already in pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            WishApplication.getInstanceOrThrow()
                .resources
                .getDimension(app.views.R.dimen.title_text)
        )
        textView.isFontResizable = true
        addView(textView)
    }

    fun setCompoundDrawableEnd(drawable: Drawable, padding: Int) {
        // Sets all four relative drawables at once, so this clears any start drawable set earlier;
        // setCompoundDrawableStart likewise clears the end one.
        textView.setCompoundDrawablesRelative(null, null, drawable, null)
        textView.compoundDrawablePadding = padding
    }

    fun setCompoundDrawableStart(drawable: Drawable?, padding: Int) {
        textView.setCompoundDrawablesRelative(drawable, null, null, null)
        textView.compoundDrawablePadding = padding
    }

    fun setLetterSpacing(spacing: Float) {
        textView.letterSpacing = spacing
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    /**
     * Unlike setText(String), this can turn off single-line mode, letting a styled title wrap.
     */
    fun setText(spannableStringBuilder: SpannableStringBuilder, singleLine: Boolean) {
        textView.text = spannableStringBuilder
        textView.isSingleLine = singleLine
    }
}
