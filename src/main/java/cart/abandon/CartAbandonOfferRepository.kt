/*
 * Wraps the cart-abandonment service: fetchOffer suspends on showCartAbandonment and discards its
 * result, and Provider hands out repository instances.
 */
package cart.abandon

import com.dorrenia.wish.api.service.standalone.CartAbandonmentApi

class CartAbandonOfferRepository(private val cartAbandonOfferService: CartAbandonmentApi) {
    suspend fun fetchOffer() {
        cartAbandonOfferService.showCartAbandonment()
    }

    interface Provider {
        fun provide(): CartAbandonOfferRepository
    }
}
