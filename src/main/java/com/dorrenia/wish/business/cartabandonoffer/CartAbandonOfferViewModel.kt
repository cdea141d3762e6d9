/*
 * Fetches the cart-abandon offer in the background when the offer is shown, and reports any
 * exception instead of letting it escape the coroutine.
 */
package com.dorrenia.wish.business.cartabandonoffer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cart.abandon.CartAbandonOfferRepository
import crashreporting.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CartAbandonOfferViewModel(
        private val cartAbandonOfferRepository: CartAbandonOfferRepository,
) : ViewModel() {

    fun logCAOVisibleEvent() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Only the call matters; the fetched value is discarded.
                cartAbandonOfferRepository.fetchOffer()
            } catch (ex: Exception) {
                CrashReporter.recordException(ex)
            }
        }
    }
}
