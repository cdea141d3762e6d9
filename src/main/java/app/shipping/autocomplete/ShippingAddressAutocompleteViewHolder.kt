/*
 * Fills one suggestion row and turns a tap on it into an intent. A container asks for a nested
 * search via FindAddresses, and any other entry asks to retrieve that address via
 * RetrieveAddresses. Each tap also sends a tracking event. The visibility of the row's icon, badge
 * and progress bar follows the container and loader flags.
 */
package app.shipping.autocomplete

import analytics.EventLogger
import android.view.View
import app.binding.ProgressImageBinding
import com.dorrenia.wish.api_models.cartsplit.ShippingAddressSpec
import app.text2.setHighlightedText
import app.text2.setVisibleOrGone

internal class ShippingAddressAutocompleteViewHolder(
    private val view: View,
    private val callback: AddressCallback?
) {

    private val binding = ProgressImageBinding.bind(view)

    fun bind(
        addressSpec: ShippingAddressSpec,
        searchAddressText: String,
        countryCode: String
    ) {
        binding.titleText.setHighlightedText(
            addressSpec.text ?: "",
            addressSpec.highlight ?: ""
        )
        binding.badgeText.text = addressSpec.description ?: ""

        val shouldShowLoader = addressSpec.shouldShowLoader
        val isContainer = addressSpec.isContainer

        // Example: a container whose loader is on hides the icon, keeps the badge visible and
        // shows the progress bar.
        binding.iconImage.setVisibleOrGone(isContainer && !shouldShowLoader)
        binding.badgeText.setVisibleOrGone(isContainer)
        binding.progressBar.setVisibleOrGone(shouldShowLoader)

        // The listener is replaced on every bind, so a recycled row reports the spec it currently
        // shows.
        view.setOnClickListener {
            onItemClick(addressSpec, this, searchAddressText, countryCode, it)
        }
    }

    companion object {
        private fun onItemClick(
            spec: ShippingAddressSpec,
            holder: ShippingAddressAutocompleteViewHolder,
            searchText: String,
            countryCode: String,
            view: View?
        ) {
            if (spec.isContainer) {
                holder.callback?.onIntent(
                    FindAddresses(
                        searchText = searchText,
                        addressContainerId = spec.id,
                        countryCode = countryCode
                    )
                )
                EventLogger.TrackingEvent.CLICK_NATIVE_SHIPPING_ADDRESS_AC_CONTAINER.send()
            } else {
                holder.callback?.onIntent(
                    RetrieveAddresses(addressContainerId = spec.id ?: "")
                )
                EventLogger.TrackingEvent.CLICK_NATIVE_SHIPPING_ADDRESS_AC_SELECT.send()
            }
        }
    }
}
