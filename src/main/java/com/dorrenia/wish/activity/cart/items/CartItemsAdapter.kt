/*
 * Base list adapter for cart items that holds a context, a CartItemsView and a replaceable
 * CartContext; subclasses supply the rows.
 */
package com.dorrenia.wish.activity.cart.items

import android.content.Context
import android.widget.BaseAdapter
import app.cart.timer.CartContext

abstract class CartItemsAdapter(
        private val context: Context,
        private val cartItemsView: CartItemsView,
        private var cartContext: CartContext
) : BaseAdapter() {

    /**
     * Ids are simply positions, so they change whenever items shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun getContext(): Context {
        return context
    }

    fun getCartItemsView(): CartItemsView {
        return cartItemsView
    }

    fun getCartContext(): CartContext {
        return cartContext
    }

    fun setCartContext(cartContext: CartContext) {
        // Swapping the context notifies the list so it redraws its rows from the new context.
        this.cartContext = cartContext
        notifyDataSetChanged()
    }
}
