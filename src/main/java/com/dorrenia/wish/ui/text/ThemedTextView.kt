package com.dorrenia.wish.ui.text

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * The app's text view. It keeps its font weight (regular or bold) apart from the typeface, so the
 * weight can be switched and re-applied, and its text size ignores the system font scale unless
 * it is made font-resizable.
 */
open class ThemedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var fontStyle: Int = typeface?.style ?: Typeface.NORMAL

    /** Size in sp as last set, or null when the size came in another unit. */
    private var spSize: Float? = null

    var isFontResizable: Boolean = false
        set(value) {
            field = value
            spSize?.let { applySpSize(it) }
        }

    fun setFontBold() {
        fontStyle = Typeface.BOLD
        updateStyle()
    }

    fun setFontRegular() {
        fontStyle = Typeface.NORMAL
        updateStyle()
    }

    /** Applies the kept font weight to the current typeface again. */
    fun updateStyle() {
        setTypeface(Typeface.create(typeface, fontStyle), fontStyle)
    }

    /** Keeps [style] (e.g. Typeface.BOLD) as the font weight and applies it. */
    fun setTypeface(style: Int) {
        fontStyle = style
        updateStyle()
    }

    /** Shows the text again where a details-hiding pass set it gone (PayInFourOptionView.selectOption). */
    fun observeCountdown() {
        visibility = VISIBLE
    }

    /** Scales the text down uniformly to fit the view, with the platform's default size range. */
    fun setAutoSizeText() {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    }

    /** Back to the regular weight of the default typeface. */
    fun resetStyle() {
        fontStyle = Typeface.NORMAL
        setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
    }

    override fun setTextSize(unit: Int, size: Float) {
        if (unit == TypedValue.COMPLEX_UNIT_SP) {
            spSize = size
            applySpSize(size)
        } else {
            spSize = null
            super.setTextSize(unit, size)
        }
    }

    private fun applySpSize(size: Float) {
        // Without resizing, sp is taken as dp: the system font scale is left out.
        super.setTextSize(if (isFontResizable) TypedValue.COMPLEX_UNIT_SP else TypedValue.COMPLEX_UNIT_DIP, size)
    }
}
