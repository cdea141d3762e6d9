/*
 * Fills a product-tile layout with a pickup location's image, name, distance, street address and
 * curbside badge. It also turns the price-style text into a "see details" link that opens the
 * store's details screen.
 */
package com.dorrenia.wish.activity.feed.blue.browsebystore

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProductTileBinding
import app.text2.findBaseActivity
import app.text2.getLayoutInflater
import app.text2.setTextOrHide
import app.text2.setVisibleIf
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.shipping.WishBluePickupLocationDetailsActivity
import com.dorrenia.wish.api.model.WishBluePickupLocation
import com.dorrenia.wish.application.main.WishApplication

class BrowseByStoreFeedHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ProductTileBinding.inflate(getLayoutInflater(), this, true)

    private fun onStoreClicked(view: View,  pickupLocaation: WishBluePickupLocation, v: View) {
        // The intent carries only the store id and a false post-purchase flag. It is built on the
        // application context but started from the hosting activity, and nothing starts if no base
        // activity is found.
        val intent = Intent(WishApplication.getApplication(), WishBluePickupLocationDetailsActivity::class.java).apply {
            putExtra("ExtraStoreId", pickupLocaation.storeId)
            putExtra("ExtraIsPostPurchase", false)
        }
        view.findBaseActivity()?.startActivity(intent)
    }

    fun setPickupLocation(pickupLocation: WishBluePickupLocation) {
        binding.productImage.setImageUrl(pickupLocation.storeImageUrl)
        binding.badgeText.text = pickupLocation.storeName
        binding.storeDistance.setTextOrHide(pickupLocation.storeDistance)
        binding.priceText.text = pickupLocation.address.getFormattedStreetAddressString(false)
        binding.curbsideBadge.setVisibleIf(pickupLocation.isCurbsidePickupActive)
        binding.originalPriceText.setText(R.string.see_details)
        // The listener is replaced on each call, so a click always opens the most recently set
        // location.
        binding.originalPriceText.setOnClickListener {
            onStoreClicked(this, pickupLocation, it)
        }
    }
}
