/*
 * Shows cart items as product summary rows, each with image, name, size and colour text, a
 * shipping price line for the shipping option id given to the constructor, shipping time, and
 * either the product subtotal or a dynamic-shipping string. updateCartItems swaps the backing list
 * first, then diffs the old list against the new one and sends the changes to this adapter, which
 * makes the RecyclerView call onBindViewHolder for the affected rows. Every holder's image view is
 * given the imagePrefetcher field when the holder is created.
 */
package shipping.bulkchange

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.binding.ProductSummaryBinding2
import app.device.SpannableBuilder
import app.image2.ImagePrefetcher
import app.text2.getStringRes
import app.text2.layoutInflater
import app.text2.setTextOrHide

import com.dorrenia.wish.R
import app.cart2.CartItemView
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.api.model.WishShippingOption

import config.ExperimentDataCenter

/**
 * The shipping option id is fixed for the life of the adapter, and every row's price line is built
 * against it.
 */
class BulkChangeShippingAdapter(private val shippingOptionId: String) :
    RecyclerView.Adapter<BulkChangeShippingViewHolder>() {
    /**
     * getItemCount and onBindViewHolder both index into this list, so it must already hold the new
     * list before diff results are dispatched.
     */
    private var cartItems: List<WishCartItem> = emptyList()
    private var imagePrefetcher: ImagePrefetcher? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulkChangeShippingViewHolder {
        val binding = ProductSummaryBinding2.inflate(parent.layoutInflater)
        binding.networkImage.imagePrefetcher = imagePrefetcher
        return BulkChangeShippingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return cartItems.size
    }

    override fun onBindViewHolder(holder: BulkChangeShippingViewHolder, position: Int) {
        val cartItem = cartItems[position]

        with(holder.binding) {
            networkImage.setImage(cartItem.image)
            footerText.text = cartItem.name
            titleText.setTextOrHide(cartItem.createSizeAndColorText())
            val context = root.context
            subtitleText.setTextOrHide(buildShippingText(cartItem, context))
            priceText.text = cartItem.shippingTimeString
            // Only a positive subtotal is shown as a price; for example, a subtotal of 0 shows the
            // dynamic shipping string instead.
            if (cartItem.productSubtotal.value > 0) {
                WishLocalizedCurrencyValue.setDecimalPriceText(
                    cartItem.productSubtotal,
                    badgeText,
                    ExperimentDataCenter.getInstance().isPseudoLocalizedCurrencyEnabled(),
                    false
                )
            } else {
                badgeText.text = root.getStringRes(R.string.b2__cart_summary_item_dynamic_shipping)
            }
        }
    }

    /**
     * Scans the item's shipping options for the one whose optionId equals the adapter's id; if ids
     * repeat, the last match wins. With null options or no match, nothing is appended and the
     * returned text is empty.
     */
    private fun buildShippingText(cartItem: WishCartItem, context: Context): CharSequence {
        val res: Resources = context.resources
        var chosenShippingOptionId = shippingOptionId
        var selectedShippingOption: WishShippingOption? = null
        if (cartItem.shippingOptions != null) {
            for (shippingOption in cartItem.shippingOptions!!) {
                if (shippingOption.optionId == chosenShippingOptionId) {
                    selectedShippingOption = shippingOption
                }
            }
        }

        // The price line is only shown when the item offers the chosen shipping option
        return SpannableBuilder().apply {
            // The price line pairs the item's current shipping price with the price of the matched
            // option; only the exact id "wish_blue_fusion" gets the upgrade label, and every other
            // id gets the switch label.
            selectedShippingOption?.let { selectedShippingOption ->
                CartItemView.appendPriceLine(
                    this,
                    CartItemView.formatShippingPrice(cartItem, cartItem.shippingPrice, res),
                    CartItemView.formatShippingPrice(cartItem, selectedShippingOption.price, res),
                    SpannableString(
                        res.getString(
                            if (chosenShippingOptionId == "wish_blue_fusion") {
                                R.string.b2_af__cart_upgrade_to_2_day
                            } else {
                                R.string.b2_af__cart_switch_shipping_options
                            }
                        )
                    ),
                    context
                )
            }
        }.build()
    }

    /**
     * Runs the diff on the calling thread and then dispatches the updates, so the list swap and
     * the notifications happen together.
     */
    fun updateCartItems(newList: List<WishCartItem>) {
        // The previous list is kept so the diff compares old items against new ones
        val oldCartItems = this.cartItems
        this.cartItems = newList
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // DiffUtil only asks this for pairs that areItemsTheSame has already matched by
                // identity.
                return oldCartItems[oldItemPosition] == newList[newItemPosition]
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Items match only when they are the same instance: with old [a, b] and new [b2,
                // c], where b2 equals b but is a different object, b counts as removed and b2 as
                // inserted.
                return oldCartItems[oldItemPosition] === newList[newItemPosition]
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            override fun getOldListSize(): Int {
                return oldCartItems.size
            }
        }).dispatchUpdatesTo(this)
    }
}
