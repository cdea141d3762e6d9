/*
 * Shows an order total as a LeftRightText key/value row. setup clears the padding, passes both
 * strings on, applies the sub_text_16 size and font, and makes the row visible, so callers show it
 * just by calling setup.
 */
package com.dorrenia.wish.activity.cart.newcart.features.cartbottom

import android.content.Context
import android.util.AttributeSet
import com.dorrenia.wish.R
import app.text2.getDimensionFloat
import app.text2.setVisible
import com.dorrenia.wish.ui.text.LeftRightText

class OrderTotalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LeftRightText(context, attrs, defStyleAttr) {

    fun setup(orderTotalKey: String, orderTotalValue: String) {
        setPadding(0,0,0,0)
        super.setup(orderTotalKey, orderTotalValue, true)

        setTextSize(getDimensionFloat(R.dimen.sub_text_16))
        setTextFontStyle(R.font.text_font_style)
        setVisible()
    }
}
