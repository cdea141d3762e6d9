/*
 * Adapts a cart summaries view to a cart list row. The promo code and free shipping banner views
 * are set up once, when the holder is built. Each bind then passes the cart context and a parent
 * container chosen from the spec.
 */
package cart.summary

import app.cart.timer.CartContext
import app.cart.view.BaseViewHolder
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.items.CartSummariesView

class CartSummariesHolder(cartSummariesView: CartSummariesView, cartFragment: CartFragment) :  BaseViewHolder(cartSummariesView) {

    private val cartSummaries = cartSummariesView

    init {
        cartSummariesView.setupPromoCodeView(cartFragment, true)
        cartSummariesView.setupFreeFlatRateShippingBannerView(cartFragment)
    }

    fun bindSpec(spec: CartSummarySpec, cartContext: CartContext) {
        // A true isCartPage selects NewCart and a false one selects NewReview; no other container
        // can be chosen here.
        val parentContainer = if (spec.isCartPage) {
            CartSummariesView.ParentContainer.NewCart
        } else {
            CartSummariesView.ParentContainer.NewReview
        }

        cartSummaries.bindCart(cartContext, parentContainer)
    }
}
