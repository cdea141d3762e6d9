/*
 * Cart row holding a single policy text spec, whose holder type is always CartRowType.Disclaimer.
 */
package app.disclaimer

import app.cart.view.CartHolder
import app.cart.view.CartRowType
import com.dorrenia.wish.api.model.WishTextViewSpec

data class DisclaimerModel(
    val policyTextSpec: WishTextViewSpec
) : CartHolder {
    override val cartHolderType: CartRowType
        get() = CartRowType.Disclaimer
}
