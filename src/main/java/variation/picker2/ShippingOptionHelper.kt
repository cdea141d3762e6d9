/*
 * Answers whether a list of shipping options holds an express or a blue-type entry, works out
 * which option ends up marked selected, and returns the options of a single fully chosen
 * variation. The size and color picker builders call the two tests to tag each size or color.
 */
package variation.picker2

import com.dorrenia.wish.api_models.core.product.ShippingOption
import com.dorrenia.wish.api_models.core.product.Variation
import crashreporting.CrashReporter

class ShippingOptionHelper {
    companion object {

        /**
         * A null list counts as having no such option, the same as an empty list.
         */
        fun hasExpressOption(shippingOptions: List<ShippingOption>?): Boolean {
            return shippingOptions?.any { it.isExpressType } ?: false
        }

        fun hasBlueOption(shippingOptions: List<ShippingOption>?): Boolean {
            return shippingOptions?.any { it.isBlueType } ?: false
        }

        /**
         * Returns the resolved selected option together with the list to keep; an empty list gives
         * back null and the same list.
         */
        fun selectShippingOption(
            selectedOption: ShippingOption?,
            currentShippingOptions: List<ShippingOption>,
        ): Pair<ShippingOption?, List<ShippingOption>> {
            if (currentShippingOptions.isEmpty()) {
                return null to currentShippingOptions
            }

            fun isSelected(option: ShippingOption): Boolean {
                return option.optionId == selectedOption?.optionId
            }

            // If several options share the chosen id, the last one is returned, but every one of
            // them is flagged selected in the mapped list.
            val matchingOption = currentShippingOptions.lastOrNull { isSelected(it) }
            val firstSelectedDefaultOption = currentShippingOptions.firstOrNull { it.selected }

            return if (matchingOption != null) {
                matchingOption.copy(selected = true) to currentShippingOptions.map {
                    it.copy(selected = isSelected(it))
                }
            } else if (firstSelectedDefaultOption != null) {
                // The list is returned unchanged here, so any other option already flagged
                // selected stays flagged.
                firstSelectedDefaultOption to currentShippingOptions
            } else {
                // When nothing matches and nothing is pre-flagged, the state is reported and the
                // first option is forced selected, so [A, B] becomes A selected and B not.
                CrashReporter.recordException(IllegalStateException("Empty selection for Shipping Options"))
                val defaultForced = currentShippingOptions.mapIndexed { index, it ->
                    it.copy(selected = index == 0)
                }
                return defaultForced.firstOrNull() to defaultForced
            }
        }

        fun getShippingOptionsForSelection(
            selectedVariations: List<Variation>,
            completeVariationSelected: Boolean
        ): List<ShippingOption> {
            // Any other case, such as two variations or an incomplete choice, gives an empty list.
            return if (selectedVariations.size == 1 && completeVariationSelected) {
                selectedVariations.first().shippingOptions ?: emptyList()
            } else {
                emptyList()
            }
        }
    }
}
