/*
 * Opens one of two variation selection dialogs for an activity and passes the user's chosen
 * variation back through a callback. The first dialog reports only the variation; the V2 dialog
 * also receives image and module specs plus extra data, and reports a quantity along with the
 * variation. showVariationDialogForEvent unpacks a product overview action into the arguments of
 * showVariationDialogV2.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart

import app.welvanor.SelectVariationExtraData
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup.SelectVariationDialogV2
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity

object VariationDialogLauncher {

    /**
     * Shows the variation selection dialog.
     */
    fun showVariationDialog(
        activity: BaseActivity,
        variations: List<Variation>,
        isFreeGift: Boolean,
        onVariationSelected: (Variation) -> Unit,
    ) {
        // The callback is handed straight to the dialog, which decides when it runs.
        SelectVariationDialog.show(
            activity = activity,
            variations = variations,
            isFreeGift = isFreeGift,
            onVariationSelected = onVariationSelected,
        )
    }

    /**
     * shouldShowA2cWithQuantitySelector defaults to false, as in showVariationDialogV2, so callers
     * that omit it get the same value either way.
     */
    fun showVariationDialogForEvent(
        activity: BaseActivity,
        event: ProductDetailsOverviewAction.ShowSelectVariationDialogV2,
        isFreeGift: Boolean,
        shouldShowA2cWithQuantitySelector: Boolean = false,
        onVariationSelected: (Variation, quantity: Int) -> Unit,
    ) {
        // When the event carries no variation list, no dialog opens and onVariationSelected is
        // never called; null entries inside the list are dropped before the dialog sees it.
        event.variations?.let {
            showVariationDialogV2(
                activity = activity,
                variations = it.filterNotNull(),
                imageViewerSpec = event.imageViewerSpec,
                welvaNorSpec = event.welvaNorSpec,
                selectedVariationExtraData = event.extraData,
                isFreeGift = isFreeGift,
                shouldShowA2cWithQuantitySelector = shouldShowA2cWithQuantitySelector,
                onVariationSelected = onVariationSelected,
            )
        }
    }

    /**
     * Shows the V2 variation selection dialog.
     */
    fun showVariationDialogV2(
        activity: BaseActivity,
        variations: List<Variation>,
        imageViewerSpec: PdpModuleSpec.ProductImageModuleSpec,
        welvaNorSpec: PdpModuleSpec.WelvaNorModuleSpec,
        selectedVariationExtraData: SelectVariationExtraData,
        isFreeGift: Boolean,
        shouldShowA2cWithQuantitySelector: Boolean = false,
        onVariationSelected: (Variation, Int) -> Unit,
    ) {
        // Arguments pass through unchanged apart from the extra data's parameter name.
        SelectVariationDialogV2.show(
            activity = activity,
            variations = variations,
            imageViewerSpec = imageViewerSpec,
            welvaNorSpec = welvaNorSpec,
            selectVariationExtraData = selectedVariationExtraData,
            isFreeGift = isFreeGift,
            shouldShowA2cWithQuantitySelector = shouldShowA2cWithQuantitySelector,
            onVariationSelected = onVariationSelected,
        )
    }
}
