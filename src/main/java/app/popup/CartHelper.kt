/*
 * Turns cart data into the forms other screens need: billing address list items, an order summary
 * model, JSON arrays of product ids with quantities and prices, and plain arrays read through a
 * CartFragment's cart context. Each fragment-based getter falls back to an empty value or 0.0 when
 * the fragment has no cart context. The two JSON builders fail differently: one returns null, the
 * other an empty string. showToast inflates a custom layout and shows it as a long toast along the
 * bottom of the screen.
 */
package app.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.cart.timer.CartContext
import app.shared.ui.OrderCompleteModel
import app.shared.ui.OrderItemModel
import app.text2.bindTextView
import app.text2.setVisibleOrGone
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.managepayments.ShippingAddressItem
import com.dorrenia.wish.api.model.WishCart
import com.dorrenia.wish.api.model.WishShippingInfo
import com.dorrenia.wish.api.model.WishTextViewSpec
import org.json.JSONArray
import org.json.JSONObject

object CartHelper {
    /**
     * Only the address whose id equals defaultAddressId is marked selected, so a default id that
     * matches nothing leaves every item unselected. Every item shares the same listener and uses
     * the compact layout.
     */
    @JvmStatic
    fun buildBillingItems(
        storedBillingAddresses: List<WishShippingInfo>,
        defaultAddressId: String?,
        selectionCallback: ShippingAddressItem.ShippingAddressListener
    ): List<ShippingAddressItem> {
        val items = ArrayList<ShippingAddressItem>(storedBillingAddresses.size)
        for (info in storedBillingAddresses) {
            val item = ShippingAddressItem(info)
            item.setListener(selectionCallback)
            item.setCompact(true)
            item.setSelected(info.id == defaultAddressId)
            items.add(item)
        }
        return items
    }

    /**
     * Adds one OrderItemModel per cart item, using USD price and shipping values. A null cart or
     * item list gives an empty item list, but the summary still carries the context's cart id and
     * its subtotal, which is 0.0 without a cart.
     */
    fun buildCartSummary(cartContext: CartContext): OrderCompleteModel {
        val itemModels = ArrayList<OrderItemModel>()
        val cart = cartContext.cart
        if (cart != null) {
            val items = cart.items
            if (items != null) {
                for (item in items) {
                    itemModels.add(
                        OrderItemModel(
                            item.name,
                            item.productId,
                            item.price.usdValue,
                            null,
                            item.shippingPrice?.usdValue
                        )
                    )
                }
            }
        }
        return OrderCompleteModel(cartContext.cartId(), itemModels, cartContext.subTotal())
    }

    fun getCartId(cartFragment: CartFragment): String {
        val cartContext = cartFragment.getCartContext()
        // cartId() itself never returns null, so the result is empty only when the fragment has no
        // cart context or no cart id is found.
        return cartContext?.cartId().orEmpty()
    }

    /**
     * Produces text such as [{"id":"p1","quantity":2}]. Any exception while building returns null.
     */
    fun toQuantityJson(cart: WishCart): String? {
        try {
            val jsonArray = JSONArray()
            for (item in cart.items) {
                val json = JSONObject()
                json.put("id", item.productId)
                json.put("quantity", item.quantity)
                jsonArray.put(json)
            }
            return jsonArray.toString()
        } catch (ignored: Exception) {
            return null
        }
    }

    /**
     * Same shape as toQuantityJson plus each item's price value. A failure here returns an empty
     * string rather than null.
     */
    fun toPricedJson(cart: WishCart): String {
        try {
            val jsonArray = JSONArray()
            for (item in cart.items) {
                val json = JSONObject()
                json.put("id", item.productId)
                json.put("price", item.price.value)
                json.put("quantity", item.quantity)
                jsonArray.put(json)
            }
            return jsonArray.toString()
        } catch (ignored: Exception) {
            return ""
        }
    }

    fun getItemNames(cartFragment: CartFragment): Array<String> {
        val cartContext = cartFragment.getCartContext()
        return cartContext?.items() ?: arrayOf()
    }

    fun getProductIds(cartFragment: CartFragment): Array<String> {
        val cartContext = cartFragment.getCartContext()
        return cartContext?.productIds() ?: arrayOf()
    }

    fun getSubtotal(cartFragment: CartFragment): Double {
        val cartContext = cartFragment.getCartContext()
        return cartContext?.subTotal() ?: 0.0
    }

    /**
     * Either view is skipped if the inflated layout lacks its id. The toast sits at the bottom,
     * stretches across the screen width, and stays up for the long duration.
     */
    fun showToast(context: Context, textSpec: WishTextViewSpec, shouldShowIcon: Boolean) {
        val toastLayout = View.inflate(context, R.layout.cart_split_shipping_count_down_info_toast, null)
        val textView = toastLayout.findViewById<TextView>(R.id.cart_split_toast_message_text_view)
        if (textView != null) {
            textView.bindTextView(textSpec.toTextViewState())
        }
        val imageView = toastLayout.findViewById<ImageView>(R.id.cart_split_fastest_shipping_icon_image_view)
        if (imageView != null) {
            imageView.setVisibleOrGone(shouldShowIcon)
        }

        val toast = Toast(context)
        toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
        toast.setDuration(Toast.LENGTH_LONG)
        toast.setView(toastLayout)
        toast.show()
    }
}
