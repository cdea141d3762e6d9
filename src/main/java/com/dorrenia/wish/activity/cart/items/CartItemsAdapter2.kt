/*
 * Turns the items of the cart held by the shared CartContext into list rows. getCount and getItem
 * both read cart?.items, and getView either reuses a recycled CartItemView or builds and wires up
 * a new one before binding the item.
 */
package com.dorrenia.wish.activity.cart.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.cart.timer.CartContext
import app.cart2.CartItemView
import com.dorrenia.wish.api.model.WishCartItem
import app.cart.view.AddToCartOfferManager

open class CartItemsAdapter2(
    context: Context,
    cartItemsView: CartItemsView,
    cartContext: CartContext,
    private val addToCartOfferManager: AddToCartOfferManager,
) : CartItemsAdapter(context, cartItemsView, cartContext) {

    override fun getItem(position: Int): WishCartItem? {
        return getCartContext().cart?.items?.get(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): CartItemView? {
        val item = getItem(position) ?: return null
        var cartItemView: CartItemView? = null
        if (convertView is CartItemView) {
            cartItemView = convertView
        }
        if (cartItemView == null) {
            cartItemView = CartItemView(getContext())
            // Only newly built views are set up here, so a recycled view keeps the fragment and
            // time stream it got when it was first created.
            cartItemView.setup(getCartItemsView().cartFragment, addToCartOfferManager.timeStream)
        }
        cartItemView.bindCartItem(item)
        // Every row except the last shows a divider: with 3 items, positions 0 and 1 show it and
        // position 2 does not.
        cartItemView.setDividerVisible(position + 1 < count)
        return cartItemView
    }

    override fun getCount(): Int = getCartContext().cart?.items?.size ?: 0
}
