/*
 * Keeps one process-wide cart response that other code reads and patches in place. The apply
 * methods do nothing when no response is set. clear also empties the recommendation holder, so
 * both reset together.
 */
package app.popup

import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api.model.WishCart
import com.dorrenia.wish.api.model.WishShippingInfo
import com.dorrenia.wish.api.model.WishUserBillingInfo

object CartStateHolder {
    private var cartResponse: CartResponse? = null

    fun getCartResponse(): CartResponse? = cartResponse

    fun setCartResponse(cartResponse: CartResponse?) {
        this.cartResponse = cartResponse
    }

    fun clear() {
        cartResponse = null
        RecommendationStateHolder.clear()
    }

    fun applyCart(cart: WishCart) {
        cartResponse?.updateCartInfo(cart)
    }

    fun applyShippingInfo(shippingInfo: WishShippingInfo?) {
        cartResponse?.updateShippingInfo(shippingInfo)
    }

    fun applyBillingInfo(userBillingInfo: WishUserBillingInfo?) {
        cartResponse?.updateBillingInfo(userBillingInfo)
    }
}
