/*
 * Renders one saved shipping address as a row whose layout and click handling depend on the
 * AddressRowType passed to setup. setup first fills the name, street lines, city, country and zip.
 * It then hides or shows the radio, thumbnail and action labels for the row type and wires clicks
 * to the AddressBookCallback; newCart and newCartBottomSheet also rework the city and zip lines.
 * setup must run before setChecked or any click, because both rely on the lateinit type and
 * callback.
 */
package com.dorrenia.wish.activity.cart.shipping

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.address.AddressHelper
import app.binding.ProductRowBinding
import app.fonts.DrawableUtil
import app.text2.getFormattedString
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setHighlighted
import app.text2.setTextOrHide
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.shipping.CartShippingContract.AddressBookCallback
import com.dorrenia.wish.activity.cart.shipping.CartShippingContract.AddressRowType
import com.dorrenia.wish.api.model.WishShippingInfo

class AddressBookRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated with this view as the parent, so the row content is attached directly under this
     * ConstraintLayout.
     */
    private val binding = ProductRowBinding.inflate(LayoutInflater.from(context), this)

    private lateinit var type: AddressRowType
    private lateinit var callback: AddressBookCallback

    init {
        // Both labels' compound drawables are tinted with the primary theme color once, at
        // construction, so every row type shares that tint.
        DrawableUtil.tintCompoundDrawables(binding.reviewText, getThemeColor(R.color.main_primary))
        DrawableUtil.tintCompoundDrawables(binding.ratingText, getThemeColor(R.color.main_primary))
    }

    private fun notifyAddressSelected(shippingInfo: WishShippingInfo) {
        this.callback.onAddressSelected(shippingInfo)
    }

    private fun onEditAddress(shippingInfo: WishShippingInfo) {
        EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_ADDRESS_CELL_EDIT_BUTTON.send()
        this.callback.onEditAddressClicked(shippingInfo)
    }

    /**
     * Clicking a row whose radio is already checked does nothing, so re-tapping the current
     * address sends neither the tracking event nor a second setAddress call.
     */
    private fun onAddressRowClicked(shippingInfo: WishShippingInfo) {
        if (binding.selectionButton.isChecked) {
            return
        }
        setAddress(shippingInfo)
    }

    private fun setAddress(shippingInfo: WishShippingInfo) {
        EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_USE_THIS_ADDRESS_BUTTON.send()
        this.callback.setAddress(shippingInfo)
    }

    private fun setupForNewCart(shippingInfo: WishShippingInfo) {
        binding.footerSubText.setVisible()
        val city = shippingInfo.city
        val state = shippingInfo.stateCode
        val zip = shippingInfo.zipCode
        // The combined city/state/zip line replaces cityAndState, and the separate zip line is
        // hidden, only when all three parts are known; for example, a null zip leaves the text
        // from setup in place and keeps the zip line visible.
        if (city != null && state != null && zip != null) {
            binding.priceText.text = getFormattedString(R.string.city_state_zipcode, city, state, zip)
            binding.footerSubText.setGone()
        }

        binding.photo.setVisible()
        setGoneAll(binding.ratingText, binding.thumbnail, binding.selectionButton, binding.reviewText)

        // Every address line is forced to the primary text color, overriding whatever colors the
        // layout gives these views.
        val colorInt = getThemeColor(R.color.text_primary)
        binding.footerText.setTextColor(colorInt)
        binding.lineTwoAddress.setTextColor(colorInt)
        binding.lineThreeAddress.setTextColor(colorInt)
        binding.lineNeighborhood.setTextColor(colorInt)
        binding.priceText.setTextColor(colorInt)
        binding.country.setTextColor(colorInt)
        binding.footerSubText.setTextColor(colorInt)
    }

    private fun setupForNewCartBottomSheet(shippingInfo: WishShippingInfo) {
        setGoneAll(binding.thumbnail, binding.primaryAddressIndicator, binding.optionsLayout)
        binding.footerSubText.setVisible()

        val city = shippingInfo.city
        val state = shippingInfo.stateCode
        val zip = shippingInfo.zipCode
        if (city != null && state != null && zip != null) {
            binding.priceText.text = getFormattedString(R.string.city_state_zipcode, city, state, zip)
            binding.footerSubText.setGone()
        }

        binding.selectionButton.setVisible()
        // The radio only reflects state; clicks go to the row listener and the shippingText edit
        // action below.
        binding.selectionButton.isClickable = false
        binding.shippingText.setVisible()
        binding.shippingText.setOnClickListener { this.callback.onEditAddressClicked(shippingInfo) }
        // Unlike the cart rows, this calls the callback directly, with no tracking event and no
        // check for an already selected row.
        setOnClickListener { this.callback.setAddress(shippingInfo) }
    }

    fun setChecked(selected: Boolean) {
        // Bottom-sheet rows hide the primary address indicator in setup, so only the radio is
        // updated for them.
        if (type !== AddressRowType.newCartBottomSheet) {
            binding.primaryAddressIndicator.setHighlighted(selected)
        }
        binding.selectionButton.isChecked = selected
    }

    fun setup(shippingInfo: WishShippingInfo, type: AddressRowType, callback: AddressBookCallback) {
        this.callback = callback
        this.type = type

        binding.couponText.text = shippingInfo.name

        binding.footerText.text = shippingInfo.streetAddressLineOne
        binding.lineTwoAddress.setTextOrHide(shippingInfo.streetAddressLineTwo)
        binding.lineThreeAddress.setTextOrHide(shippingInfo.streetAddressLineThree)
        binding.lineNeighborhood.setTextOrHide(shippingInfo.neighborhood)
        binding.priceText.text = shippingInfo.cityAndState
        binding.country.setTextOrHide(AddressHelper.getCountryName(shippingInfo.countryCode))
        binding.footerSubText.text = shippingInfo.zipCode

        // Types are tested in order by identity. Any type not named here falls to the last branch,
        // which shows ratingText and thumbnail, hides the radio and reports a ratingText click
        // through onAddressSelected.
        when {
            type === AddressRowType.cart || type === AddressRowType.standalone -> {
                binding.ratingText.setGone()
                binding.thumbnail.setGone()
                binding.selectionButton.setVisible()
                binding.selectionButton.isClickable = false
                binding.reviewText.setOnClickListener{ onEditAddress(shippingInfo) }


                setOnClickListener { onAddressRowClicked(shippingInfo) }
            }
            type === AddressRowType.newCart -> setupForNewCart(shippingInfo)
            type === AddressRowType.rewardConfirmation ->
                setGoneAll(binding.ratingText, binding.thumbnail, binding.selectionButton)
            type === AddressRowType.newCartBottomSheet ->
                setupForNewCartBottomSheet(shippingInfo)
            else -> {
                binding.ratingText.setVisible()
                binding.thumbnail.setVisible()
                binding.selectionButton.setGone()
                binding.reviewText.setOnClickListener{ onEditAddress(shippingInfo) }

                binding.ratingText.setOnClickListener{ notifyAddressSelected(shippingInfo) }

            }
        }
    }
}
