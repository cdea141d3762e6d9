/*
 * Builds a modal header from ImageTileBinding with a title and two optional image buttons. A
 * button appears only once its setter is called. Either setup overload sets the title, applies the
 * theme's white background and makes the header visible.
 */
package com.dorrenia.wish.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec
import app.binding.ImageTileBinding
import app.text2.applyTextSpec
import app.text2.getDimensionFloat
import app.text2.getThemeColor
import app.text2.layoutInflater
import app.text2.setVisible

class ModalNavigationHeader
@JvmOverloads
    constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = ImageTileBinding.inflate(layoutInflater, this)

    // The start button is bound to the rightImage view and the end button to leftImage, defaulting
    // to the back and close drawables.
    fun setStartButton(listener: View.OnClickListener, drawableRes: Int = R.drawable.wish_back_button) {
        with(binding.rightImage) {
            setImageResource(drawableRes)
            setOnClickListener(listener)
            this.setVisible()
        }
    }

    fun setEndButton(listener: View.OnClickListener, drawableRes: Int = R.drawable.wish_close_button) {
        with(binding.leftImage) {
            setImageResource(drawableRes)
            setOnClickListener(listener)
            this.setVisible()
        }
    }

    // textSize is in pixels and defaults to the header_text_size dimension.
    fun setup(modalTitle: String, textSize: Float = getDimensionFloat(R.dimen.header_text_size)) {
        with(binding.modalTitle) {
            text = modalTitle
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        val backgroundColor = getThemeColor(R.color.white)
        setBackgroundColor(backgroundColor)
        this.setVisible()
    }

    // Styles the title from the spec through applyTextSpec instead of a plain text size.
    fun setup(modalTitle: WishTextViewSpec) {
        with(binding.modalTitle) {
            applyTextSpec(modalTitle)
        }
        val backgroundColor = getThemeColor(R.color.white)
        setBackgroundColor(backgroundColor)
        this.setVisible()
    }
}
