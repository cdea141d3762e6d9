package com.dorrenia.wish.dialog.popupanimation.itemadded

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.api.model.WishCart
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.dialog.popupanimation.PopupAnimationDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.image.NetworkImageView

/**
 * Slides up from the bottom after an add to cart: the item's image, name, quantity and price, and
 * the cart's item count. A tap opens the cart; otherwise it slides away by itself.
 */
class ItemAddedDialogFragment<A : BaseActivity> : PopupAnimationDialogFragment<A>() {
    private var imageUrl: String? = null
    private var name: String? = null
    private var quantity = 1
    private var price: String? = null
    private var cartItemCount = 0

    override fun getLayoutId(): Int = R.layout.item_added_popup

    override fun getContentHeight2(): Int = dp(POPUP_HEIGHT_DP)

    override fun findAnimatedContainer(root: View): ViewGroup = root.requireViewById<ViewGroup>(R.id.item_added_popup_container)

    override fun readArguments(arguments: Bundle?) {
        if (arguments != null) {
            imageUrl = arguments.getString(ARG_IMAGE_URL)
            name = arguments.getString(ARG_NAME)
            quantity = arguments.getInt(ARG_QUANTITY, 1)
            price = arguments.getString(ARG_PRICE)
            cartItemCount = arguments.getInt(ARG_CART_COUNT)
        }
    }

    override fun createDialogView(): View {
        val context = requireContext()
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.minimumHeight = dp(POPUP_HEIGHT_DP)
        row.setPadding(dp(16), dp(8), dp(16), dp(8))
        val image = NetworkImageView(context)
        image.setImageUrl(imageUrl)
        row.addView(image, LinearLayout.LayoutParams(dp(64), dp(64)))
        val text = TextView(context)
        val lines = mutableListOf(getString(R.string.item_added_to_cart))
        name?.let { lines.add(it) }
        lines.add(getString(R.string.item_added_quantity_price, quantity, price.orEmpty()))
        lines.add(getString(R.string.item_added_cart_count, cartItemCount))
        text.text = lines.joinToString("\n")
        text.setPadding(dp(12), 0, 0, 0)
        row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val goToCart = TextView(context)
        goToCart.setText(R.string.go_to_cart)
        goToCart.setTextColor(resources.getColor(R.color.dark_teal, context.theme))
        row.addView(goToCart)
        return row
    }

    override fun getBackgroundClickListener(): View.OnClickListener = View.OnClickListener {
        runWithActivity { activity -> activity.startActivity(Intent(activity, CartActivity::class.java)) }
        dismissFromUser()
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    companion object {
        private const val POPUP_HEIGHT_DP = 96
        private const val ARG_IMAGE_URL = "ArgumentImageUrl"
        private const val ARG_NAME = "ArgumentName"
        private const val ARG_QUANTITY = "ArgumentQuantity"
        private const val ARG_PRICE = "ArgumentPrice"
        private const val ARG_CART_COUNT = "ArgumentCartCount"

        /** originalValue is the price the product was added at, shown for the whole quantity. */
        @JvmStatic
        fun <A : BaseActivity> createItemAddedDialogFragment(
            cartItem: WishCartItem,
            quantity: Int,
            originalValue: WishLocalizedCurrencyValue,
            cart: WishCart
        ): ItemAddedDialogFragment<A> {
            val fragment = ItemAddedDialogFragment<A>()
            val arguments = Bundle()
            arguments.putString(ARG_IMAGE_URL, cartItem.imageUrl)
            arguments.putString(ARG_NAME, cartItem.name)
            arguments.putInt(ARG_QUANTITY, quantity)
            arguments.putString(ARG_PRICE, originalValue.toFormattedString())
            arguments.putInt(ARG_CART_COUNT, cart.totalItemCount)
            fragment.arguments = arguments
            return fragment
        }
    }
}
