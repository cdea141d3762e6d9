/*
 * A list adapter for the cart context's commerce cash cart, with one row when that cart exists and
 * none otherwise. Every position maps to the same cart. getView reuses a recycled row when it is
 * already a CashCartItemView and binds it again.
 */
package app.cart.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.cart.timer.CartContext
import com.dorrenia.wish.activity.cart.items.CartItemsAdapter
import com.dorrenia.wish.activity.cart.items.CartItemsView
import com.dorrenia.wish.api.model.WishCommerceCashCart

class CashCartItemsAdapter(context: Context, cartItemsView: CartItemsView, cartContext: CartContext) :
    CartItemsAdapter(context, cartItemsView, cartContext) {
    /**
     * The position is ignored, so any index returns the single cart or null.
     */
    override fun getItem(position: Int): WishCommerceCashCart? = getCartContext().commerceCashCart

    override fun getView(position: Int, row: View?, parent: ViewGroup?): CashCartItemView {
        val view = row as? CashCartItemView ?: CashCartItemView(getContext(), getCartContext())
        view.setItem(getItem(position))
        return view
    }

    // At most one cash cart row is shown.
    override fun getCount(): Int = if (getCartContext().commerceCashCart != null) 1 else 0
}
