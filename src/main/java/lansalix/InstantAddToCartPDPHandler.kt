/*
 * Keeps a running total of quantity changes for a product page and offers a 500 ms debounce for
 * actions. resolveQuantity picks the quantity to request and adds its difference from the in-cart
 * amount to pendingQuantity, which resetPendingQuantity clears.
 */
package lansalix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InstantAddToCartPDPHandler {
    private var quantityInCart: Int = 0
    private var pendingQuantity: Int = 0

    companion object {
        /**
         * The job lives in the companion, so every handler shares it. A debounce call from any
         * instance cancels the action another instance scheduled, and the action runs only 500 ms
         * after the latest call.
         */
        private var debounceJob: Job? = null

        fun debounce(scope: CoroutineScope, destinationFunction: () -> Unit) {
            debounceJob?.cancel()
            debounceJob = scope.launch {
                delay(500)
                destinationFunction()
            }
        }

        fun cancelDebounce() {
            debounceJob?.cancel()
        }
    }

    fun getPendingQuantity(): Int {
        return pendingQuantity
    }

    fun resolveQuantity(
        shouldShowQuantityInlineSelector: Boolean,
        quantity: Int,
        isItemAddedToCart: Boolean,
        maximumAllowedToUse: Int,
        currentVariationQuantityInCart: Int
    ): Int {
        // A zero quantity for an item already added becomes 1 here, but the remainder below still
        // uses the raw quantity.
        var qty = if (quantity == 0 && isItemAddedToCart) {
            1
        } else {
            quantity
        }

        // For example, with quantity 5, a maximum of 3 and 1 in cart, remain is -2, the method
        // returns 3 and adds 2 to pendingQuantity.
        if (shouldShowQuantityInlineSelector) {
            val remain: Int
            if (quantity > maximumAllowedToUse) {
                remain = currentVariationQuantityInCart - maximumAllowedToUse
                qty = maximumAllowedToUse
            } else {
                remain = currentVariationQuantityInCart - quantity
            }
            if (remain != 0 || !isItemAddedToCart) {
                val offset = 0 - remain
                addPendingQuantity(offset)
            }
        } else {
            addPendingQuantity(quantity)
        }
        return qty
    }

    fun resetPendingQuantity() {
        pendingQuantity = 0
    }

    fun addPendingQuantity(quantity: Int) {
        pendingQuantity += quantity
    }

    fun setQuantityInCart(quantityInCart: Int) {
        this.quantityInCart = quantityInCart
    }
}
