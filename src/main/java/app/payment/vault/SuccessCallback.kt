package app.payment.vault

import com.dorrenia.wish.api.model.WishCart
import com.dorrenia.wish.api.model.WishUserBillingInfo

/**
 * Called with the stored billing info together with the cart it applies to.
 */
interface SuccessCallback {
    fun onSuccess(
        billingInfo: WishUserBillingInfo,
        cart: WishCart
    )
}
