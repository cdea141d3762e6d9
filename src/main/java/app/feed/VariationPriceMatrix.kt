/*
 * Indexes product variations by color and size so that a price, a price range or a SKU can be
 * looked up for a full or partial selection. addVariations fills four maps and a flat price list,
 * and findPrices and findSku then pick a map according to which of color and size is null. Lookups
 * on a single dimension return a one- or two-element list holding the min and max by usdValue.
 */
package app.feed

import com.dorrenia.wish.activity.productdetails.featureviews.VariationColor
import com.dorrenia.wish.activity.productdetails.featureviews.VariationSize
import com.dorrenia.wish.api.model.Variation1Sansome

class VariationPriceMatrix {
    /**
     * Maps a color value to a map from size value to price, and holds only variations that have a
     * color.
     */
    private val colorSizePrices = linkedMapOf<String, MutableMap<String, Variation1Sansome.LocalizedCurrency>>()
    /**
     * Maps a size value to a map from color value to price; colorless variations sit under
     * onlySizeKey, so findBySize ranges over them too.
     */
    private val sizeColorPrices = linkedMapOf<String, MutableMap<String, Variation1Sansome.LocalizedCurrency>>()
    private val colorSizeSkus = linkedMapOf<String, MutableMap<String, String?>>()
    /**
     * Filled only by colorless variations, keyed by size.
     */
    private val sizeSkus = linkedMapOf<String, String?>()
    private val onlySizeKey = "ONLY_SIZE"

    private fun findByColor(color: VariationColor): List<Variation1Sansome.LocalizedCurrency>? =
        colorSizePrices[color.value]?.priceExtremes()

    private fun findBySize(size: VariationSize): List<Variation1Sansome.LocalizedCurrency>? =
        sizeColorPrices[size.value]?.priceExtremes()

    private val allPrices = mutableListOf<Variation1Sansome.LocalizedCurrency>()

    /**
     * Returns a single element when the extremes tie, so S=5, M=5 gives [5] and S=5, M=8 gives [5,
     * 8]; an empty map gives null.
     */
    private fun Map<String, Variation1Sansome.LocalizedCurrency>.priceExtremes(): List<Variation1Sansome.LocalizedCurrency>? {
        val min = minByOrNull { it.value.usdValue }?.value
        val max = maxByOrNull { it.value.usdValue }?.value
        return when {
            min == null || max == null -> null
            min.usdValue == max.usdValue -> listOf(min)
            else -> listOf(min, max)
        }
    }

    /**
     * Unlike priceExtremes, returns two entries even when min equals max, and returns null only
     * before any variation is added.
     */
    private fun allPriceExtremes(): List<Variation1Sansome.LocalizedCurrency>? {
        val min = allPrices.minByOrNull { it.usdValue }
        val max = allPrices.maxByOrNull { it.usdValue }
        return when {
            min == null || max == null -> null
            else -> listOf(min, max)
        }
    }

    fun findPrices(
        color: VariationColor?,
        size: VariationSize?,
    ): List<Variation1Sansome.LocalizedCurrency>? {
        return when {
            color == null && size == null -> allPriceExtremes()
            // The first branch has already caught the case where both are null, so size is
            // non-null here.
            color == null -> findBySize(size!!)
            size == null -> findByColor(color)
            else -> colorSizePrices[color.value]?.get(size.value)?.let { listOf(it) }
        }
    }

    fun findSku(
        color: VariationColor?,
        size: VariationSize?,
    ): String? {
        return when {
            color == null && size == null -> null
            color == null -> sizeSkus[size!!.value]
            // A color with no size never resolves to a SKU.
            size == null -> null
            else -> colorSizeSkus[color.value]?.get(size.value)
        }
    }

    fun addVariations(variations: List<Variation1Sansome>) {
        var colorValue: String?
        var sizeValue: String
        var sku: String?
        var priceCurrency: Variation1Sansome.LocalizedCurrency
        for (variation1Sansome in variations) {
            val (varColor, varSize, varSku, _, localizedCurrency) = variation1Sansome
            colorValue = varColor?.value
            sizeValue = varSize.value
            sku = varSku
            priceCurrency = localizedCurrency
            // Keeps every price, including those whose map entries a later variation with the same
            // color and size overwrites.
            allPrices.add(priceCurrency)
            if (colorValue != null && colorSizePrices[colorValue] == null) {
                colorSizePrices[colorValue] = hashMapOf()
            }
            if (sizeColorPrices[sizeValue] == null) {
                sizeColorPrices[sizeValue] = hashMapOf()
            }
            if (colorValue != null && colorSizeSkus[colorValue] == null) {
                colorSizeSkus[colorValue] = hashMapOf()
            }
            if (colorValue != null) {
                // A later variation with the same color and size replaces the earlier price and
                // SKU in all three maps.
                sizeColorPrices[sizeValue]?.put(colorValue, priceCurrency)
                colorSizePrices[colorValue]?.put(sizeValue, priceCurrency)
                colorSizeSkus[colorValue]?.put(sizeValue, sku)
            } else {
                // Variations without a color are tracked by size only
                sizeColorPrices[sizeValue]?.put(onlySizeKey, priceCurrency)
                sizeSkus[sizeValue] = sku
            }
        }
    }
}
