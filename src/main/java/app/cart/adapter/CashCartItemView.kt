package app.cart.adapter

import android.content.Context
import android.widget.LinearLayout
import app.cart.timer.CartContext
import com.dorrenia.wish.api.model.WishCommerceCashCart
import com.dorrenia.wish.ui.text.ThemedTextView

/**
 * The one row of a commerce cash cart: the amount of cash being bought.
 */
class CashCartItemView(context: Context, cartContext: CartContext) : LinearLayout(context) {

    private val amountText = ThemedTextView(context)

    init {
        orientation = VERTICAL
        addView(amountText)
    }

    fun setItem(item: WishCommerceCashCart?) {
        amountText.text = item?.amount?.toFormattedString()
    }
}
