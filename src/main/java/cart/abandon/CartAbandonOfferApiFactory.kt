/*
 * Builds the cart-abandonment service by letting the supplied Retrofit instance generate the
 * interface's implementation.
 */
package cart.abandon

import com.dorrenia.wish.api.service.standalone.CartAbandonmentApi
import retrofit2.Retrofit

object CartAbandonOfferApiFactory {

    fun createService(retrofit: Retrofit): CartAbandonmentApi {
        return retrofit.create(CartAbandonmentApi::class.java)

    }
}
