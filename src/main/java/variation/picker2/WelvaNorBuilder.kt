/*
 * Turns a product's size and color attribute lists into picker items. Each item is a copy carrying
 * a selection status and, taken from the matching variations, prices or shipping tags. Every
 * builder first scans the variations into maps keyed by size or color id, then maps the attribute
 * list through those maps and getItemStatus. The plain builders store one price per id, and only
 * when the other attribute is chosen. The shipping builders collect price lists and EXPRESS or
 * PICKUP tags from in-stock variations, and they scan every variation when the other attribute is
 * unset. All maps are local, so nothing carries over between calls.
 */
package variation.picker2

import com.dorrenia.wish.api_models.core.product.Price
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.core.product.inStock
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttributeItemStatus
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttributeShippingOption
import product.selection.ProductDetailsSelectionState

class WelvaNorBuilder {
    companion object {
        /**
         * colorSelected drives both the scan and the status: when it is false no map is filled, so
         * every size comes back with null prices and, unless it is the chosen size, UNSELECTED.
         */
        fun buildSizePickerItems(
            variations: List<Variation>,
            selectionState: ProductDetailsSelectionState,
            pickerSizes: List<VariationAttribute.Size>,
            colorSelected: Boolean
        ): List<VariationAttribute.Size> {
            if (pickerSizes.isEmpty()) return pickerSizes
            // With no color chosen, no size is greyed out even when out of stock, because
            // getItemStatus then never returns UNAVAILABLE.
            val showAllAvailable = !colorSelected

            val localizedPriceForSize = mutableMapOf<String, Price?>()
            val localizedRetailPriceForSize = mutableMapOf<String, Price?>()
            val localizedBrandNewPriceForSize = mutableMapOf<String, Price?>()
            val priceForSize = mutableMapOf<String, Double?>()
            val brandNewPriceForSize = mutableMapOf<String, Double?>()
            val isSizeAvailableForColor = mutableMapOf<String, Boolean>()

            // only sizes of the selected color carry prices and availability
            if (colorSelected) {
                // Variations without a size are skipped; if two variations of the selected color
                // share a size id, the later one overwrites the earlier one's stock flag and
                // prices.
                variations.forEach { variation ->
                    if (variation.sizeId != null && variation.colorId == selectionState.colorId) {
                        variation.sizeId?.let { sizeId ->
                            isSizeAvailableForColor[sizeId] = variation.inStock()
                            priceForSize[sizeId] = variation.price
                            localizedPriceForSize[sizeId] = variation.localizedPrice
                            localizedRetailPriceForSize[sizeId] = variation.localizedRetailPrice
                            brandNewPriceForSize[sizeId] = variation.brandNewProductPrice
                            localizedBrandNewPriceForSize[sizeId] = variation.localizedBrandNewProductPrice
                        }
                    }
                }
            }

            // Sizes missing from the maps get null prices and, when a color is chosen, UNAVAILABLE
            // status, since getItemStatus treats a missing entry like false.
            return pickerSizes.map { size ->
                size.copy(
                    selectionState = getItemStatus(
                        size.id,
                        selectionState.sizeId,
                        showAllAvailable,
                        isSizeAvailableForColor
                    ),
                    price = localizedPriceForSize[size.id],
                    retailPrice = localizedRetailPriceForSize[size.id],
                    usdPrice = priceForSize[size.id],
                    brandNewProductPrice = brandNewPriceForSize[size.id],
                    localizedBrandNewProductPrice = localizedBrandNewPriceForSize[size.id]
                )
            }
        }

        /**
         * Unlike buildSizePickerItems, the scan here is gated by selectionState.colorId rather
         * than colorSelected, which only sets the status; price lists and shipping tags come only
         * from in-stock variations.
         */
        fun buildSizePickerItemsWithShipping(
            variations: List<Variation>,
            selectionState: ProductDetailsSelectionState,
            pickerSizes: List<VariationAttribute.Size>,
            colorSelected: Boolean
        ): List<VariationAttribute.Size> {
            if (pickerSizes.isEmpty()) {
                return pickerSizes
            }
            val showAllAvailable = !colorSelected

            val localizedPricesForSize = mutableMapOf<String, MutableList<Price?>>()
            val localizedWasPricesForSize = mutableMapOf<String, MutableList<Price?>>()

            val isSizeAvailableForColor = mutableMapOf<String, Boolean>()

            // withDefault lets getValue return an empty set for an unseen id without storing it;
            // getOrPut below stores the real set, and plain indexing in the final map ignores the
            // default, so a size with no tag gets null.
            val possibleShippingOptionsForSize = mutableMapOf<String, MutableSet<VariationAttributeShippingOption>>().withDefault { mutableSetOf() }

            // When a color is chosen, variations with no size or with another color are skipped;
            // with no color chosen, every variation counts.
            variations.forEach { variation ->
                if (selectionState.colorId != null && (variation.sizeId == null || variation.colorId != selectionState.colorId)) {
                    return@forEach
                }

                // record availability of the size
                variation.sizeId?.let { sizeId ->
                    isSizeAvailableForColor[sizeId] = variation.inStock()

                    // available size, get more info:
                    if (variation.inStock()) {
                        // pull out localized prices
                        val localizedSizePrices = localizedPricesForSize.getOrPut(sizeId) { mutableListOf() }
                        // Each in-stock variation of a size appends its price, so a size sold in
                        // two in-stock colors gets two entries forming a range, while the
                        // availability flag keeps only the last variation scanned.
                        localizedSizePrices.add(variation.localizedPrice)
                        val localizedSizeWasPrices = localizedWasPricesForSize.getOrPut(sizeId) { mutableListOf() }
                        // Null prices stay in the list and are dropped only when the item is
                        // built, so a size whose prices are all null gets an empty range rather
                        // than null.
                        localizedSizeWasPrices.add(variation.localizedRetailPrice)

                        // add possible shipping options
                        if (!possibleShippingOptionsForSize.getValue(sizeId).contains(VariationAttributeShippingOption.EXPRESS)) {
                            // check shipping options, add to set if necessary
                            if (variation.shippingOptions?.let { ShippingOptionHelper.hasExpressOption(it) } == true) {
                                // The contains check skips the option scan once a size already has
                                // EXPRESS; the set would ignore a duplicate anyway.
                                possibleShippingOptionsForSize.getOrPut(sizeId) { mutableSetOf() }.add(VariationAttributeShippingOption.EXPRESS)
                            }
                        }
                        // PICKUP is added when hasBlueOption holds, with the same skip once it is
                        // present, so a size can carry both tags, one or none.
                        if (!possibleShippingOptionsForSize.getValue(sizeId).contains(VariationAttributeShippingOption.PICKUP)) {
                            // check shipping options, add to set if necessary
                            if (variation.shippingOptions?.let { ShippingOptionHelper.hasBlueOption(it) } == true) {
                                possibleShippingOptionsForSize.getOrPut(sizeId) { mutableSetOf() }.add(VariationAttributeShippingOption.PICKUP)
                            }
                        }
                    }
                }
            }

            // Sizes with no in-stock variation get null shipping tags and null price ranges.
            return pickerSizes.map { sizeAttribute ->
                sizeAttribute.copy(
                    selectionState = getItemStatus(
                        sizeAttribute.id,
                        selectionState.sizeId,
                        showAllAvailable,
                        isSizeAvailableForColor
                    ),
                    shippingOption = possibleShippingOptionsForSize[sizeAttribute.id],
                    priceRange = localizedPricesForSize[sizeAttribute.id]?.filterNotNull(),
                    retailPriceRange = localizedWasPricesForSize[sizeAttribute.id]?.filterNotNull()
                )
            }
        }

        /**
         * Mirrors buildSizePickerItems with sizes and colors swapped and keeps no brand-new
         * prices; with no size chosen, every color gets null prices and is never UNAVAILABLE.
         */
        fun buildColorPickerItems(
            variations: List<Variation>,
            selectionState: ProductDetailsSelectionState,
            pickerColors: List<VariationAttribute.Color>,
            sizeSelected: Boolean
        ): List<VariationAttribute.Color> {
            if (pickerColors.isEmpty()) return pickerColors
            val showAllAvailable = !sizeSelected

            val localizedPriceForColor = mutableMapOf<String, Price?>()
            val localizedRetailPriceForColor = mutableMapOf<String, Price?>()
            val priceForColor = mutableMapOf<String, Double?>()
            val isColorAvailableForSize = mutableMapOf<String, Boolean>()

            // only colors of the selected size carry prices and availability
            if (sizeSelected) {
                // A later variation with the same color id under the chosen size overwrites the
                // earlier prices and stock flag.
                variations.forEach { variation ->
                    if (variation.colorId != null && variation.sizeId == selectionState.sizeId) {
                        variation.colorId?.let { colorId ->
                            isColorAvailableForSize[colorId] = variation.inStock()
                            priceForColor[colorId] = variation.price
                            localizedPriceForColor[colorId] = variation.localizedPrice
                            localizedRetailPriceForColor[colorId] = variation.localizedRetailPrice
                        }
                    }
                }
            }

            // With size M chosen, red M in stock and blue M out, and neither color chosen, red is
            // UNSELECTED and blue UNAVAILABLE; a color with no M variation is UNAVAILABLE too.
            return pickerColors.map { color ->
                color.copy(
                    selectionState = getItemStatus(
                        color.id,
                        selectionState.colorId,
                        showAllAvailable,
                        isColorAvailableForSize
                    ),
                    price = localizedPriceForColor[color.id],
                    retailPrice = localizedRetailPriceForColor[color.id],
                    usdPrice = priceForColor[color.id]
                )
            }
        }

        /**
         * Follows the same flow as buildSizePickerItemsWithShipping with the roles swapped: the
         * scan is gated by selectionState.sizeId, and sizeSelected only sets the status.
         */
        fun buildColorPickerItemsWithShipping(
            variations: List<Variation>,
            selectionState: ProductDetailsSelectionState,
            pickerColors: List<VariationAttribute.Color>,
            sizeSelected: Boolean
        ): List<VariationAttribute.Color> {
            if (pickerColors.isEmpty()) {
                return pickerColors
            }
            val showAllAvailable = !sizeSelected
            val localizedPricesForColor = mutableMapOf<String, MutableList<Price?>>()
            val localizedWasPricesForColor = mutableMapOf<String, MutableList<Price?>>()
            val isColorAvailableForSize = mutableMapOf<String, Boolean>()
            val possibleShippingOptionsForColor = mutableMapOf<String, MutableSet<VariationAttributeShippingOption>>().withDefault { mutableSetOf() }

            // With a size chosen, only that size's variations that have a color count; with no
            // size chosen, every variation counts.
            variations.forEach { variation ->
                if (selectionState.sizeId != null && (variation.colorId == null || variation.sizeId != selectionState.sizeId)) {
                    return@forEach
                }

                // record availability of the color
                variation.colorId?.let { colorId ->
                    isColorAvailableForSize[colorId] = variation.inStock()

                    // available color, get more info:
                    if (variation.inStock()) {
                        // pull out localized prices
                        val localizedColorPrices = localizedPricesForColor.getOrPut(colorId) { mutableListOf() }
                        // Two in-stock red variations with prices p and q give red a priceRange of
                        // [p, q] in scan order; an out-of-stock red adds no price but, if scanned
                        // last, sets red's flag to false.
                        localizedColorPrices.add(variation.localizedPrice)
                        val localizedWasPrices = localizedWasPricesForColor.getOrPut(colorId) { mutableListOf() }
                        localizedWasPrices.add(variation.localizedRetailPrice)

                        // add possible shipping options
                        if (!possibleShippingOptionsForColor.getValue(colorId).contains(VariationAttributeShippingOption.EXPRESS)) {
                            // check shipping options, add to set if necessary
                            if (variation.shippingOptions?.let { ShippingOptionHelper.hasExpressOption(it) } == true) {
                                possibleShippingOptionsForColor.getOrPut(colorId) { mutableSetOf() }.add(VariationAttributeShippingOption.EXPRESS)
                            }
                        }
                        if (!possibleShippingOptionsForColor.getValue(colorId).contains(VariationAttributeShippingOption.PICKUP)) {
                            // check shipping options, add to set if necessary
                            if (variation.shippingOptions?.let { ShippingOptionHelper.hasBlueOption(it) } == true) {
                                // EXPRESS and PICKUP are checked separately against the same
                                // variation, so one variation can add both tags.
                                possibleShippingOptionsForColor.getOrPut(colorId) { mutableSetOf() }.add(VariationAttributeShippingOption.PICKUP)
                            }
                        }
                    }
                }
            }
            // Output keeps the order and length of pickerColors; variation colors that are not in
            // pickerColors are dropped.
            return pickerColors.map { color ->
                color.copy(
                    selectionState = getItemStatus(
                        color.id,
                        selectionState.colorId,
                        showAllAvailable,
                        isColorAvailableForSize
                    ),
                    shippingOption = possibleShippingOptionsForColor[color.id],
                    priceRange = localizedPricesForColor[color.id]?.filterNotNull(),
                    retailPriceRange = localizedWasPricesForColor[color.id]?.filterNotNull()
                )
            }
        }

        /**
         * Status is decided in order: the chosen id is always SELECTED, even when out of stock;
         * otherwise, when availability matters, an id that is missing or mapped to false is
         * UNAVAILABLE; anything else is UNSELECTED.
         */
        private fun getItemStatus(
            attributeId: String,
            selectedIdForAttribute: String?,
            showAllAvailable: Boolean,
            availability: Map<String, Boolean>
        ): VariationAttributeItemStatus {
            // With showAllAvailable false and availability {S: true, M: false}, S gives
            // UNSELECTED, M and an unmapped L give UNAVAILABLE, and the selected id gives
            // SELECTED.
            return when {
                attributeId == selectedIdForAttribute -> VariationAttributeItemStatus.SELECTED
                !showAllAvailable && availability[attributeId] != true -> VariationAttributeItemStatus.UNAVAILABLE
                else -> VariationAttributeItemStatus.UNSELECTED
            }
        }
    }
}
