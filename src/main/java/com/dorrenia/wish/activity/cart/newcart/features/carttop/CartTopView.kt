/*
 * Header row built on LeftRightText that pairs the cart title text with the dropdownArrow Int.
 * setup applies the six_padding horizontal and sixteen_padding vertical padding, the body1_20 size
 * and the font, then makes the row visible.
 */
package com.dorrenia.wish.activity.cart.newcart.features.carttop

import android.content.Context
import android.util.AttributeSet
import com.dorrenia.wish.R
import app.text2.getDimensionFloat
import app.text2.getDimensionPixelSize
import app.text2.setVisible
import com.dorrenia.wish.ui.text.LeftRightText

class CartTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LeftRightText(context, attrs, defStyleAttr) {

    /**
     * Unlike OrderTotalView, the right side takes an Int, so this call uses the Int overload of
     * LeftRightText.setup.
     */
    fun setup(cartTitleWithCount: String, dropdownArrow: Int) {
        val horizontalPadding = getDimensionPixelSize(R.dimen.six_padding)
        val verticalPadding = getDimensionPixelSize(R.dimen.sixteen_padding)
        setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding)
        super.setup(cartTitleWithCount, dropdownArrow, true)

        setTextSize(getDimensionFloat(R.dimen.body1_20))
        setTextFontStyle(R.font.text_font_style)
        setVisible()
    }
}
