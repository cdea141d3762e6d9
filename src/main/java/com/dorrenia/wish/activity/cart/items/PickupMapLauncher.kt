/*
 * Opens the pickup-location map for one cart item or a list of cart items and routes the map's
 * result to a given listener. Callers set the mode and the selection through the setters first,
 * since launchPickupMap reads that stored state. The listener is registered on the fragment's host
 * activity, and the value it returns becomes the request code.
 */
package com.dorrenia.wish.activity.cart.items

import android.content.Intent
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.shipping.WishBluePickupLocationMapActivity
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.ui.activities.common.BaseActivity

class PickupMapLauncher(
    private val cartFragment: CartFragment,
    private val mapActivityResultCallback: BaseActivity.ActivityResultListener,
) {

    private var selectedCartItem: WishCartItem? = null
    private var selectedCartItems: List<WishCartItem>? = null
    /**
     * Chooses which stored selection launchPickupMap passes; the other one is ignored.
     */
    private var useMultipleItems: Boolean = false

    fun setUseMultipleItems(useMultipleItems: Boolean) {
        this.useMultipleItems = useMultipleItems
    }

    fun setSelectedCartItem(selectedCartItem: WishCartItem?) {
        this.selectedCartItem = selectedCartItem
    }

    fun setSelectedCartItems(selectedCartItems: List<WishCartItem>?) {
        this.selectedCartItems = selectedCartItems
    }

    fun launchPickupMap(shippingOptionId: String, isBlueFusionType: Boolean) {
        // The !! throws if the intent factory returns null, and requireContext throws if the
        // fragment is not attached.
        val intent: Intent = if (useMultipleItems) {
            WishBluePickupLocationMapActivity.createCartItemsIntent(
                cartFragment.requireContext(),
                selectedCartItems,
                shippingOptionId,
                isBlueFusionType,
            )!!
        } else {
            WishBluePickupLocationMapActivity.createCartItemIntent(
                cartFragment.requireContext(),
                selectedCartItem,
                shippingOptionId,
                isBlueFusionType,
            )!!
        }
        // With no host activity, nothing is started and no listener is registered.
        cartFragment.getHostActivity()?.let { activity ->
            activity.startActivityForResult(intent, activity.registerActivityResultListener(mapActivityResultCallback))
        }
    }
}
