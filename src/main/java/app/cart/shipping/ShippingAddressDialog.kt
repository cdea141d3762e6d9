package app.cart.shipping

import android.content.Context
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.shipping.CartShippingContract
import com.dorrenia.wish.activity.cart.shipping.CartShippingView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The cart's change-address sheet: the address book (CartShippingView in its bottom-sheet mode)
 * for the given cart.
 */
class ShippingAddressDialog(context: Context) : BottomSheetDialog(context) {

    fun setCartFragment(cartFragment: CartFragment) {
        val cartActivity = cartFragment.cartActivity ?: return
        val shippingView = CartShippingView(
            cartFragment,
            cartActivity,
            CartShippingContract.AddressRowType.newCartBottomSheet
        )
        shippingView.onInit(null)
        setContentView(shippingView)
    }
}
