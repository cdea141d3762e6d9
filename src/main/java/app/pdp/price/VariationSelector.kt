/*
 * Picks size and color ids among a product's variations so that a chosen combination lands on an
 * in-stock variation, and gathers the distinct size and color attributes for display.
 * findColorIdForSize and findSizeIdForColor both run through findInStockVariation, which first
 * tries the exact pair and then any in-stock variation sharing the fixed attribute.
 * resolveSelection uses the color path to build a ProductDetailsSelectionState. No state is kept
 * between calls; collectSizesAndColors only appends to lists the caller owns, in variation order.
 */
package app.pdp.price

import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.core.product.inStock
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import product.selection.ProductDetailsSelectionState

class VariationSelector {

    companion object {
        /**
         * Variation ids may be null, and a null id on the variation never equals the non-null ids
         * passed here.
         */
        private fun matchesSizeAndColor(
            sizeId: String,
            colorId: String,
            variation: Variation
        ): Boolean = variation.sizeId == sizeId && variation.colorId == colorId

        private fun matchesSize(
            sizeId: String,
            variation: Variation
        ): Boolean = variation.sizeId == sizeId

        /**
         * Takes nullable ids, so null on both sides counts as a match; findInStockVariation
         * returns before this runs when the current size is null.
         */
        private fun matchesSizeAndColorPair(
            sizeId: String?,
            colorId: String?,
            variation: Variation
        ): Boolean = variation.sizeId == sizeId && variation.colorId == colorId

        private fun matchesColor(
            colorId: String?,
            variation: Variation
        ): Boolean = variation.colorId == colorId

        // Prefers an in-stock variation matching the selection condition, then one matching the fallback.
        private fun findInStockVariation(
            variations: List<Variation>,
            currentlySelectedId: String?,
            selectionCondition: (Variation) -> Boolean,
            fallbackCondition: (Variation) -> Boolean
        ): Variation? {
            // With no current choice no search runs, so the caller gets null even if in-stock
            // variations exist.
            if (currentlySelectedId == null) {
                return null
            }

            // The elvis applies to the whole first chain, and list order decides ties: with [S/red
            // out of stock, S/blue in stock], size S and current red, the exact filter yields no
            // in-stock entry, so the fallback returns S/blue.
            return variations
                .filter(selectionCondition)
                .firstOrNull { it.inStock() } ?: variations
                .filter(fallbackCondition)
                .firstOrNull { it.inStock() }
        }

        /**
         * Returns null when currentColorId is null or no in-stock variation has setSizeId; orEmpty
         * only satisfies the non-null parameter, since a null color has already returned.
         */
        fun findColorIdForSize(
            variations: List<Variation>,
            setSizeId: String,
            currentColorId: String?
        ): String? {
            return findInStockVariation(
                variations = variations,
                currentlySelectedId = currentColorId,
                selectionCondition = { matchesSizeAndColor(setSizeId, currentColorId.orEmpty(), it) },
                fallbackCondition = { matchesSize(setSizeId, it) }
            )?.colorId
        }

        /**
         * Mirror of findColorIdForSize with the roles of size and color swapped, returning the
         * chosen variation's sizeId.
         */
        fun findSizeIdForColor(
            variations: List<Variation>,
            setColorId: String,
            currentSizeId: String?
        ): String? {
            return findInStockVariation(
                variations = variations,
                currentlySelectedId = currentSizeId,
                selectionCondition = { matchesSizeAndColorPair(currentSizeId, setColorId, it) },
                fallbackCondition = { matchesColor(setColorId, it) }
            )?.sizeId
        }

        /**
         * The seen sets are local to each call, so entries already in the lists are not checked
         * and calling twice on the same lists adds duplicates.
         */
        fun collectSizesAndColors(
            variations: List<Variation>,
            allSizes: MutableList<VariationAttribute.Size>,
            allColors: MutableList<VariationAttribute.Color>
        ) {
            val seenSizeIds = mutableSetOf<String>()
            val seenColorIds = mutableSetOf<String>()

            variations.forEach { variation ->
                val sizeId = variation.sizeId
                val size = variation.size
                // An entry needs both an id and a display name; the first variation with a given
                // id wins.
                if (sizeId != null && size != null && sizeId !in seenSizeIds) {
                    seenSizeIds.add(sizeId)
                    allSizes.add(VariationAttribute.Size(sizeId, size))
                }

                val colorId = variation.colorId
                val color = variation.color
                if (colorId != null && color != null && colorId !in seenColorIds) {
                    seenColorIds.add(colorId)
                    // Price and colorHex come from the first variation of that color; later
                    // variations of the same color are ignored.
                    allColors.add(VariationAttribute.Color(
                        colorId,
                        color,
                        variation.price,
                        variation.colorHex
                    ))
                }
            }
        }

        fun resolveSelection(
            variations: List<Variation>,
            sizeId: String?,
            colorId: String?
        ): ProductDetailsSelectionState {
            // Color is re-resolved only when both ids are set; sizeId is kept as given, so the
            // result can hold that size with a null color when nothing in that size is in stock.
            val resolvedColor = if (sizeId != null && colorId != null) {
                findColorIdForSize(variations, sizeId, colorId)
            } else {
                colorId
            }
            return ProductDetailsSelectionState(resolvedColor, sizeId)
        }
    }
}
