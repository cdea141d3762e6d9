/*
 * Renders the cart's shipping-address section: it fills an address row, an optional
 * address-verification banner and the container background from a shipping info object, and sends
 * clicks either to an address dialog or to the verification flow. Instances come from create,
 * which inflates the layout and passes the view and cart fragment to the private constructor. The
 * constructor wires the row click once, while setShippingInfo runs on every bind and decides
 * banner visibility and background again each time. All checkout logging goes through logAction,
 * which tags each event with the shipping-section module.
 */
package app.cart.shipping

import analytics.EventLogger
import app.analytics4.CheckoutTracking
import app.binding.AddressBookItemBinding
import app.cart.view.BaseViewHolder
import app.text2.setGone
import app.text2.setVisible
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.shipping.CartShippingContract
import com.dorrenia.wish.api.model.WishRectangularPropSpec
import com.dorrenia.wish.api.model.WishShippingInfo
import com.dorrenia.wish.dialog.address.AddressVerificationCallbacks
import com.dorrenia.wish.dialog.address.AddressVerificationInfo
import session.UserSession

class ShippingAddressViewHolder private constructor(
    view: View,
    private val cartFragment: CartFragment
) : BaseViewHolder(view) {
    private val binding: AddressBookItemBinding = AddressBookItemBinding.bind(view)
    /**
     * Shared by every setup call on the address row; each callback body is empty, so row callbacks
     * trigger no action from this holder.
     */
    private val shippingListener: DefaultShippingListener = DefaultShippingListener()

    init {
        // Set once per holder, so the dialog opened here does not depend on which shipping info
        // was bound last.
        binding.addressRow.setOnClickListener { clickedRow: View ->
            onChangeAddressClicked(view, clickedRow)
        }
    }

    private fun onChangeAddressClicked(view: View, clickedRow: View) {
        logAction(CheckoutTracking.CartCheckoutAction.CLICK_CHANGE_SHIPPING_ADDRESS)
        ShippingAddressDialog(view.context).apply {
            setCartFragment(cartFragment)
        }.show()
    }

    fun setShippingInfo(shippingData: WishShippingInfo) {
        val verificationPayload = shippingData.addressVerificationPayload
        // Because && binds tighter than ||, isDirty only qualifies SUGGEST: a banner spec with
        // REQUIRE_REVIEW shows the banner, SUGGEST shows it only when isDirty is true, and NONE,
        // null or a missing spec hides it.
        if (verificationPayload?.addressVerificationIconedBannerSpec != null &&
            (verificationPayload.correctionType == AddressVerificationInfo.CorrectionType.REQUIRE_REVIEW ||
                    verificationPayload.correctionType == AddressVerificationInfo.CorrectionType.SUGGEST && verificationPayload.isDirty)
        ) {
            if (verificationPayload.correctionType == AddressVerificationInfo.CorrectionType.REQUIRE_REVIEW) {
                EventLogger.TrackingEvent.IMPRESSION_ADDRESS_REQUIRE_REVIEW_BANNER.send()
            } else if (verificationPayload.correctionType == AddressVerificationInfo.CorrectionType.SUGGEST) {
                EventLogger.TrackingEvent.IMPRESSION_ADDRESS_SUGGESTION_BANNER.send()
            }
            // The non-null assertion relies on the spec null check in the condition above.
            binding.bannerView.bindDefaults(verificationPayload.addressVerificationIconedBannerSpec!!)
            // Replaced on each bind, so a click always acts on the shipping info from the most
            // recent setShippingInfo call.
            binding.bannerView.setOnClickListener { view: View ->
                onBannerClicked(shippingData, view)
            }
            binding.bannerView.setTextPaddings(WishRectangularPropSpec.fromDpUnits(12, 10, 12, 10))
            setVisible(binding.bannerView)
        } else {
            setGone(binding.bannerView)
        }
        // Runs whether or not the banner is shown.
        binding.addressRow.setup(shippingData, CartShippingContract.AddressRowType.newCart, shippingListener)
        // Reads the country and email from the fragment's cart context, not from shippingData.
        // Examples: "CA" or a null context gives white; "US" with no session email (or the literal
        // text "null") and an empty cart email gives the highlight; "US" with a session email
        // gives white.
        if (cartFragment.cartContext?.getShippingInfo()?.countryCode != "US" && cartFragment.cartContext?.getShippingInfo()?.countryCode != "AR") {
            binding.container.setBackgroundResource(R.color.white)
        } else if (UserSession.getInstance().getEmail().isNullOrEmpty() || UserSession.getInstance().getEmail() == "null") {
            val cartEmail = cartFragment.cartContext?.getShippingInfo()?.email
            if (cartEmail.isNullOrEmpty()) {
                binding.container.setBackgroundResource(R.drawable.address_container_highlight_background)
            } else {
                binding.container.setBackgroundResource(R.color.white)
            }
        } else {
            binding.container.setBackgroundResource(R.color.white)
        }
        // Logged on every bind, so rebinding the same holder logs the impression again.
        logAction(CheckoutTracking.CartCheckoutAction.IMPRESS_MODULE)
    }

    private fun onBannerClicked(shippingInfo: WishShippingInfo, view: View) {
        handleAddressVerificationClick(shippingInfo)
    }

    /**
     * When the type is null or NONE, the click does nothing. SUGGEST logs and opens the dialog
     * only if activity2 and its service fragment are both non-null. REQUIRE_REVIEW sets the cart's
     * review flag before opening the address form with the bound shipping info.
     */
    private fun handleAddressVerificationClick(shippingData: WishShippingInfo) {
        val verificationPayload = shippingData.addressVerificationPayload
        when (verificationPayload?.correctionType) {
            null, AddressVerificationInfo.CorrectionType.NONE -> {}
            AddressVerificationInfo.CorrectionType.SUGGEST -> {
                cartFragment.activity2?.getServiceFragment()?.let {
                    EventLogger.TrackingEvent.CLICK_ADDRESS_VERIFICATION_BANNER_SUGGEST.send()
                    AddressVerificationCallbacks.showVerificationDialogIfNeeded(it, verificationPayload, true)
                }
            }
            AddressVerificationInfo.CorrectionType.REQUIRE_REVIEW -> {
                EventLogger.TrackingEvent.CLICK_ADDRESS_VERIFICATION_BANNER_REVIEW.send()
                cartFragment.cartContext?.setRequiresAddressReview(true)
                cartFragment.showShippingAddressForm(false, false, shippingData)
            }
        }
    }

    private fun logAction(cartCheckoutAction: CheckoutTracking.CartCheckoutAction) {
        cartFragment.logCartCheckoutAction(
            cartCheckoutAction,
            CheckoutTracking.CartCheckoutModule.SHIPPING_SECTION_MODULE,
            null
        )
    }

    class DefaultShippingListener : CartShippingContract.AddressBookCallback {
        override fun onDismiss() {
        }

        override fun onAddressUpdated(info: WishShippingInfo) {
        }

        override fun onAddressVerified(info: WishShippingInfo) {
        }

        override fun setAddress(address: WishShippingInfo) {
        }
    }

    companion object {
        /**
         * Inflates without attaching to parent, as a list adapter expects, and returns a holder
         * bound to the given fragment.
         */
        fun create(parent: ViewGroup, cartFragment: CartFragment): ShippingAddressViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.cart_shipping_address_view, parent, false)
            return ShippingAddressViewHolder(view, cartFragment)
        }
    }
}
