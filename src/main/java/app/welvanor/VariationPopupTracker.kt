/*
 * Sends analytics events for the variation popup, each tagged with the view model's product id and
 * extras passed as string maps; values read from viewModel.selection reflect whatever it holds at
 * the moment of the call.
 */
package app.welvanor

import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup.SelectVariationViewModelV2

object VariationPopupTracker {

    fun trackAddToCart(viewModel: SelectVariationViewModelV2) {
        // Only the first selected variation is reported; when nothing is selected, toString on the
        // null id sends the string "null" rather than leaving the key out.
        val variationId =
            viewModel.selection.value?.selectedVariations?.firstOrNull()?.variationId
        analytics.EventLogger.TrackingEvent.CLICK_VARIATION_POPUP_ADD_TO_CART.sendForProductWithExtras(
            productId = viewModel.productId,
            mapOf(
                "variation_id" to variationId.toString(),
                "quantity" to viewModel.quantity.value.toString(),
            ),
        )
    }

    fun trackDismiss(viewModel: SelectVariationViewModelV2) {
        analytics.EventLogger.TrackingEvent.CLICK_VARIATION_POPUP_DISMISS.sendForProduct(viewModel.productId)
    }

    /**
     * The two flags go out as the strings "true" or "false".
     */
    fun trackImpression(
        viewModel: SelectVariationViewModelV2,
        horizontalScrollable: Boolean,
        hasQuantitySelector: Boolean
    ) {
        analytics.EventLogger.TrackingEvent.IMPRESSION_VARIATION_POPUP.sendForProductWithExtras(
            productId = viewModel.productId,
            mapOf(
                "is_horizontal_scrollable" to horizontalScrollable.toString(),
                "is_quantity_selector_enabled" to hasQuantitySelector.toString()
            ),
        )
    }

    /**
     * The caller supplies both quantities; nothing is read from viewModel except productId.
     */
    fun trackQuantityChanged(
        viewModel: SelectVariationViewModelV2,
        previousQuantity: Int,
        currentQuantity: Int
    ) {
        analytics.EventLogger.TrackingEvent.CLICK_VARIATION_POPUP_QUANTITY_SELECTOR
            .sendForProductWithExtras(
                productId = viewModel.productId,
                mapOf(
                    "prev_quantity" to previousQuantity.toString(),
                    "cur_quantity" to currentQuantity.toString()
                )
            )
    }

    /**
     * Takes the product id directly, so no view model is needed to send this event.
     */
    fun trackQuantitySelectorImpression(productId: String, maxQuantity: Int) {
        analytics.EventLogger.TrackingEvent.IMPRESSION_VARIATION_POPUP_QUANTITY_SELECTOR
            .sendForProductWithExtras(
                productId,
                mapOf("max_quantity" to maxQuantity.toString())
            )
    }

    fun trackVariationSelected(viewModel: SelectVariationViewModelV2) {
        // Both the previous and current states use the first list element; any missing value
        // becomes "null", e.g. an empty previous selection sends prev_variation_id and prev_price
        // as "null".
        val prevVariationState =
            viewModel.selection.value?.previousSelectedVariations?.firstOrNull()
        val curVariationState =
            viewModel.selection.value?.selectedVariations?.firstOrNull()
        analytics.EventLogger.TrackingEvent.CLICK_VARIATION_POPUP_VARIATION_SELECTOR
            .sendForProductWithExtras(
                productId = viewModel.productId,
                mapOf(
                    "prev_variation_id" to prevVariationState?.variationId.toString(),
                    "cur_variation_id" to curVariationState?.variationId.toString(),
                    "prev_price" to prevVariationState?.price.toString(),
                    "cur_price" to curVariationState?.price.toString(),
                )
            )
    }
}
