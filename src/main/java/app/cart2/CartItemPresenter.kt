/*
 * Passes timer cancellation and item binding from the holder straight through to its
 * NewCartItemView.
 */
package app.cart2

import app.cart.view.BaseViewHolder
import com.dorrenia.wish.api.model.WishCartItem

class CartItemPresenter(view: NewCartItemView) : BaseViewHolder(view) {
    fun cancelUrgencyTimer() {
        cartItemView.cancelUrgencyTimer()
    }

    fun bind(spec: WishCartItem) {
        cartItemView.bind(spec)
    }

    /**
     * Each access casts itemView back to the view given to the constructor, so no separate
     * reference needs to be kept.
     */
    private val cartItemView: NewCartItemView get() = itemView as NewCartItemView
}
