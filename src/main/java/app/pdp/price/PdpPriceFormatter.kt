/*
 * Builds styled price text for product detail pages and derives related strings such as tax,
 * installment, shipping, lowest-price and discount labels. Public functions on the companion
 * create a SpannableBuilder and pass it through private helpers that nest bold, size, color and
 * strikethrough spans. buildVariationPriceText scans the selected variations for their lowest and
 * highest price. It then writes either one price set against its retail price, or a min–max range,
 * or a bold "buy" label when the list is empty. buildPriceText does the same for plain Price
 * lists: one price goes to buildPriceComparisonText and several become a range. The range-status
 * functions compare a value with lower and upper bounds and report it as a PriceRangeState.
 */
package app.pdp.price

import app.address.PriceFormatter
import app.device.SpannableBuilder
import app.widget.BoldStyleSpan

import android.content.Context
import android.graphics.Typeface
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan

import androidx.annotation.DimenRes

import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.api_models.core.product.Price
import com.dorrenia.wish.api_models.core.product.ShippingOption
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.dorrenia.wish.ui.activities.common.getStringResource

class PdpPriceFormatter {
    companion object {
        /**
         * INITIAL means the check could not run: there was not exactly one variation, a value was
         * missing, or there was no selection. Otherwise the total is BELOW, WITHIN or ABOVE, and
         * WITHIN includes both bounds.
         */
        enum class PriceRangeState {
            INITIAL,
            BELOW,
            WITHIN,
            ABOVE,
        }

        /**
         * Fallback for an empty variation list: writes the localized "buy" string bold, at
         * text_size_l, in the primary color, and closes the three spans in reverse order.
         */
        private fun appendPriceLabel(
            builder: SpannableBuilder,
            context: Context
        ) {
            builder.beginSpan(BoldStyleSpan(Typeface.BOLD))
                .beginSpan(
                    AbsoluteSizeSpan(
                        context.getPixelDimension(
                            R.dimen.text_size_l
                        )
                    )
                )
                .beginSpan(
                    ForegroundColorSpan(
                        context.getColorResource(
                            R.color.main_primary
                        )
                    )
                )
                .appendText(context.getStringResource(R.string.buy))
                .endSpan().endSpan().endSpan()
        }

        /**
         * Formats both ends with the same toFormattedString flags as the single-price path, then
         * delegates. isTextBold keeps its default of true, so variation ranges are bold.
         */
        private fun appendPriceRange(
            builder: SpannableBuilder,
            context: Context,
            minPrice: WishLocalizedCurrencyValue,
            maxPrice: WishLocalizedCurrencyValue,
            allHasDiscount: Boolean,
            primaryFontSize: Int,
            autoTextSize: Boolean,
            isFreeGift: Boolean
        ) {
            val minPriceStr: String = minPrice.toFormattedString(false, true, true, false)
            val maxPriceStr: String = maxPrice.toFormattedString(false, true, true, false)
            appendFormattedPriceRange(
                builder = builder,
                context = context,
                minPriceStr = minPriceStr,
                maxPriceStr = maxPriceStr,
                allHasDiscount = allHasDiscount,
                primaryFontSize = primaryFontSize,
                autoTextSize = autoTextSize,
                isFreeGift = isFreeGift,
            )
        }

        /**
         * The string is chosen in order: a free gift wins over everything, equal strings collapse
         * to one value, and otherwise the range template is filled. For example, "5.00" and "5.00"
         * give "5.00", while "3.00" and "7.00" fill the template with min then max.
         */
        private fun appendFormattedPriceRange(
            builder: SpannableBuilder,
            context: Context,
            minPriceStr: String?,
            maxPriceStr: String?,
            allHasDiscount: Boolean,
            primaryFontSize: Int = R.dimen.text_size_l,
            autoTextSize: Boolean = false,
            isTextBold: Boolean = true,
            isFreeGift: Boolean = false
        ) {
            val priceStr = if (isFreeGift) {
                context.getString(R.string.free)
            } else if (minPriceStr == maxPriceStr) {
                minPriceStr
            } else {
                context.getString(
                    R.string.price_range_template,
                    minPriceStr,
                    maxPriceStr
                )
            }

            // The range turns blue when every variation is discounted or the item is free;
            // otherwise it uses the primary color.
            val textColor = if (allHasDiscount || isFreeGift) {
                R.color.cornflower_blue
            } else {
                R.color.main_primary
            }

            // Bold and size spans are opened and closed under the same flags, so bold is
            // outermost, size is in the middle, and the color span is innermost and closes first.
            if (isTextBold) {
                builder.beginSpan(BoldStyleSpan(Typeface.BOLD))
            }
            // With autoTextSize set, no absolute size span is added, so the spanned text carries
            // no fixed size.
            if (!autoTextSize) {
                builder.beginSpan(
                    AbsoluteSizeSpan(
                        context.getPixelDimension(primaryFontSize)
                    )
                )
            }
            builder.beginSpan(ForegroundColorSpan(context.getColorResource(textColor))).appendText(
                    priceStr
                )
                .endSpan()
            if (!autoTextSize) {
                builder.endSpan()
            }
            if (isTextBold) {
                builder.endSpan()
            }
        }

        /**
         * Writes nothing for an empty list. Every element must have a non-null localizedValue, or
         * the !! operators throw. For example, values 4.0, 2.0 and 9.0 give a min of 2.0 and a max
         * of 9.0, each formatted in its own currency.
         */
        private fun appendPriceRangeFromList(
            builder: SpannableBuilder,
            context: Context,
            priceRange: List<Price>,
            fontSize: Int,
            isFreeGift: Boolean
        ) {
            if (priceRange.isEmpty()) {
                return
            }

            // Seeding both ends with the first element means a one-element list has the same min
            // and max, so the template collapses to one value.
            var minimumPrice: Price = priceRange[0]
            var maximumPrice: Price = priceRange[0]

            for (price in priceRange) {
                // The strict comparisons keep the earliest element when values tie.
                if (price.localizedValue!! < minimumPrice.localizedValue!!) {
                    minimumPrice = price
                }
                if (price.localizedValue!! > maximumPrice.localizedValue!!) {
                    maximumPrice = price
                }
            }

            // allHasDiscount is false and text is not bold, so this range is plain primary color
            // unless it is a free gift.
            appendFormattedPriceRange(
                builder,
                context,
                minPriceStr = minimumPrice.formatPrice(),
                maxPriceStr = maximumPrice.formatPrice(),
                allHasDiscount = false,
                primaryFontSize = fontSize,
                autoTextSize = false,
                isTextBold = false,
                isFreeGift = isFreeGift,
            )
        }

        /**
         * Has two layouts. If the price is neither discounted nor free, it is written bold,
         * optionally followed by a struck-through brand-new price. Otherwise a blue price or
         * "free" is followed by a red struck-through comparison price. The whole block sits inside
         * one optional size span.
         */
        private fun appendPriceWithRetail(
            builder: SpannableBuilder,
            context: Context,
            price: WishLocalizedCurrencyValue,
            retailPrice: WishLocalizedCurrencyValue,
            primaryFontSize: Int,
            autoTextSize: Boolean,
            isFreeGift: Boolean,
            brandNewPricePrefix: String?,
            pricePrefix: String?,
            localizedBrandNewProductPrice: WishLocalizedCurrencyValue?,
            isRefurbishedV2: Boolean
        ) {
            // A discount needs the price to be strictly below retail: 8 against 10 is a discount,
            // but 10 against 10 is not.
            val hasDiscount = price.value < retailPrice.value

            if (!autoTextSize) {
                builder.beginSpan(
                    AbsoluteSizeSpan(
                        context.getPixelDimension(primaryFontSize)
                    )
                )
            }

            if (!hasDiscount && !isFreeGift) {
                builder.beginSpan(
                    BoldStyleSpan(
                        Typeface.BOLD
                    )
                )
                // When a brand-new price is present, the current price turns blue and may carry
                // pricePrefix; otherwise it uses the primary color with no prefix.
                if (localizedBrandNewProductPrice != null) {
                    builder.beginSpan(
                        ForegroundColorSpan(
                            context.getColorResource(R.color.cornflower_blue)
                        ))
                    // A null prefix adds nothing; a non-null prefix is followed by a space.
                    pricePrefix?.let { builder.appendText("$it ") }
                } else {
                    builder.beginSpan(
                        ForegroundColorSpan(
                            context.getColorResource(R.color.main_primary)
                        ))
                }
                builder.appendText(
                        price.toFormattedString(false, true, true, false)
                    )
                // Closes the current price's color and bold spans. After a space, it writes the
                // brand-new prefix and amount in red bold at text_size_l, and only the amount is
                // struck through.
                if (localizedBrandNewProductPrice != null) {
                    builder.endSpan().endSpan()
                    builder.appendText(" ")
                        .beginSpan(BoldStyleSpan(Typeface.BOLD))
                        .beginSpan(
                            AbsoluteSizeSpan(
                                context.getPixelDimension(
                                    R.dimen.text_size_l
                                )
                            )
                        )
                        .beginSpan(
                            ForegroundColorSpan(
                                context.getColorResource(
                                    R.color.red
                                )
                            )
                        )
                        .appendText("$brandNewPricePrefix ")
                        .beginSpan(
                            StrikethroughSpan()
                        )
                        .appendText(
                            localizedBrandNewProductPrice.toFormattedString(false, true, true, false)
                        )
                }
                builder.endSpan().endSpan()
            } else {
                // Discounted or free: the prefix and the price (or the localized "free") are blue
                // and bold. Then, after a space, red bold text at text_size_l holds the comparison
                // value.
                builder.beginSpan(
                    ForegroundColorSpan(
                        context.getColorResource(R.color.cornflower_blue)
                    ))
                    .beginSpan(
                    BoldStyleSpan(
                        Typeface.BOLD
                    )
                )
                pricePrefix?.let { builder.appendText("$it ") }
                builder.appendText(
                        if (isFreeGift) {
                            context.getString(R.string.free)
                        } else {
                            price.toFormattedString(false, true, true, false)
                        }
                    )
                    .endSpan().endSpan().appendText(" ")
                    .beginSpan(
                        AbsoluteSizeSpan(
                            context.getPixelDimension(
                                R.dimen.text_size_l
                            )
                        )
                    )
                    .beginSpan(
                        ForegroundColorSpan(
                            context.getColorResource(
                                R.color.red
                            )
                        )
                    )
                    .beginSpan(
                        BoldStyleSpan(
                            Typeface.BOLD
                        )
                    )
                // The struck value is chosen in order: the brand-new price with its prefix if
                // present, then the retail price if there is a discount, then the price itself.
                // For example, a free gift priced 5 with retail 5 shows "free" followed by a
                // struck 5.
                if (localizedBrandNewProductPrice != null) {
                    brandNewPricePrefix?.let { builder.appendText("$it ") }
                    builder.beginSpan(StrikethroughSpan()).appendText(
                        localizedBrandNewProductPrice.toFormattedString(false, true, true, false)
                    )
                } else {
                    builder.beginSpan(StrikethroughSpan()).appendText(
                            if (hasDiscount) {
                                retailPrice.toFormattedString(false, true, true, false)
                            } else {
                                price.toFormattedString(false, true, true, false)
                            },
                        )
                }
                builder.endSpan().endSpan()
            }

            // Closes the outer size span opened at the start of this function under the same flag.
            if (!autoTextSize) {
                builder.endSpan()
            }
        }

        /**
         * Makes one pass over the selected variations and keeps each price paired with its retail
         * value. The two prefixes are overwritten on every pass, so they come from the last
         * variation, even if that value is null. The brand-new price is only replaced when
         * non-null, so it comes from the last variation that has one. An empty list leaves both
         * pairs null and writes the "buy" label.
         */
        private fun appendVariationPrices(
            builder: SpannableBuilder,
            context: Context,
            selectedVariations: List<Variation>,
            primaryFontSize: Int,
            autoTextSize: Boolean,
            showOnlyLowestPrice: Boolean,
            isFreeGift: Boolean,
            isRefurbishedV2: Boolean
        ) {
            var allHasDiscount = true
            var minimumPricePair: Pair<WishLocalizedCurrencyValue, WishLocalizedCurrencyValue>? =
                null
            var maximumPricePair: Pair<WishLocalizedCurrencyValue, WishLocalizedCurrencyValue>? =
                null
            var localizedBrandNewProductPrice: WishLocalizedCurrencyValue? = null
            var brandNewPricePrefix: String? = null
            var pricePrefix: String? = null

            for (variation in selectedVariations) {
                brandNewPricePrefix = variation.brandNewPricePrefix
                pricePrefix = variation.pricePrefix
                val price =
                    WishLocalizedCurrencyValue(
                        variation.price,
                        variation.localizedPrice,
                        false
                    )
                val retailPrice = WishLocalizedCurrencyValue(
                    variation.retailPrice,
                    variation.localizedRetailPrice,
                    false
                )
                variation.brandNewProductPrice?.let {
                    localizedBrandNewProductPrice =
                        WishLocalizedCurrencyValue(
                            it,
                            variation.localizedBrandNewProductPrice,
                            false
                        )
                }

                // One variation at or above retail clears the flag. For example, 5/8 followed by
                // 6/6 leaves allHasDiscount false.
                if (price.value >= retailPrice.value) {
                    allHasDiscount = false
                }

                // The strict comparisons keep the earliest variation on ties, so its retail value
                // is the one shown.
                if (minimumPricePair == null || price.value < minimumPricePair.first.value) {
                    minimumPricePair = Pair(price, retailPrice)
                }

                if (maximumPricePair == null || price.value > maximumPricePair.first.value) {
                    maximumPricePair = Pair(price, retailPrice)
                }
            }

            if (minimumPricePair == null || maximumPricePair == null) {
                appendPriceLabel(builder, context)
                return
            }

            // A single price is shown when the caller asks for the lowest only or when all prices
            // are equal; it is compared against the lowest variation's own retail value. For
            // example, prices 5 and 9 without showOnlyLowestPrice give the range 5–9, coloured
            // blue only if every variation is discounted.
            if (showOnlyLowestPrice || minimumPricePair.first.value == maximumPricePair.first.value) {
                appendPriceWithRetail(
                    builder,
                    context,
                    minimumPricePair.first,
                    minimumPricePair.second,
                    primaryFontSize,
                    autoTextSize,
                    isFreeGift,
                    brandNewPricePrefix,
                    pricePrefix,
                    localizedBrandNewProductPrice,
                    isRefurbishedV2,
                )
            } else {
                appendPriceRange(
                    builder,
                    context,
                    minimumPricePair.first,
                    maximumPricePair.first,
                    allHasDiscount,
                    primaryFontSize,
                    autoTextSize,
                    isFreeGift,
                )
            }
        }

        /**
         * Returns null when either localizedValue or currencyCode is missing; otherwise formats
         * the value in that currency code.
         */
        private fun Price.formatPrice() : String? {
            return localizedValue?.let { value ->
                currencyCode?.let { code->
                    WishLocalizedCurrencyValue.formatInCurrency(
                        value,
                        code,
                        true
                    )
                }
            }
        }

        /**
         * Entry point for variation-based price text; each call uses a fresh builder, so no state
         * is kept between calls.
         */
        fun buildVariationPriceText(
            context: Context,
            selectedVariations: List<Variation>,
            @DimenRes primaryFontSize: Int = R.dimen.text_size_l,
            autoTextSize: Boolean = false,
            showOnlyLowestPrice: Boolean = false,
            isFreeGift: Boolean = false,
            isRefurbishedV2: Boolean = false
        ): CharSequence {
            val builder = SpannableBuilder()
            appendVariationPrices(
                builder,
                context,
                selectedVariations,
                primaryFontSize,
                autoTextSize,
                showOnlyLowestPrice,
                isFreeGift,
                isRefurbishedV2
            )
            return builder.build()
        }

        /**
         * Returns null for a null or empty list. A single price is routed to
         * buildPriceComparisonText with the last retail entry, and last() throws if a non-null
         * retail list is empty. Two or more prices become a min–max range.
         */
        fun buildPriceText(
            context: Context,
            priceRange: List<Price>?,
            retailPriceRange: List<Price>?,
            fontSize: Int,
            isFreeGift: Boolean
        ): CharSequence? {
            if (priceRange.isNullOrEmpty()) {
                return null
            }
            if (priceRange.size == 1) {
                return buildPriceComparisonText(
                    priceRange.first(),
                    retailPriceRange?.last(),
                    context,
                    fontSize,
                    isFreeGift
                )
            }
            val builder = SpannableBuilder()
            appendPriceRangeFromList(builder, context, priceRange.toMutableList(), fontSize, isFreeGift)
            return builder.build()
        }

        /**
         * Takes taxText from the first variation only. Returns null for an empty list or a missing
         * text; otherwise writes it at text_size_l in main_token color.
         */
        fun buildTaxText(
            context: Context,
            selectedVariations: List<Variation>
        ): CharSequence? {
            if (selectedVariations.isEmpty()) {
                return null
            }

            val taxText = selectedVariations.first().taxText
            if (taxText == null) {
                return null
            }
            val builder = SpannableBuilder()
            return builder.beginSpan(AbsoluteSizeSpan(context.getPixelDimension(R.dimen.text_size_l)))
                .beginSpan(ForegroundColorSpan(context.getColorResource(R.color.main_token)))
                .appendText(taxText)
                .endSpan().endSpan().build()
        }

        /**
         * Only runs for exactly one variation. The total is the variation's localized price plus
         * the shipping option's localized price. For example, 12 + 3 = 15 with bounds 10..20 is
         * WITHIN, and with an upper bound of 14 it is ABOVE. A missing shipping or variation value
         * gives INITIAL.
         */
        fun getPriceRangeStatus(
            variations: List<Variation>,
            selectedShippingOption: ShippingOption?,
            lower: Double,
            upper: Double
        ): PriceRangeState {
            if (variations.size != 1) {
                return PriceRangeState.INITIAL
            }

            val selectedValue = variations[0].localizedPrice?.localizedValue
            val shippingValue = selectedShippingOption?.localizedPrice?.localizedValue
            return if (selectedValue == null || shippingValue == null) {
                PriceRangeState.INITIAL
            } else {
                val total = selectedValue + shippingValue
                if (total < lower) {
                    PriceRangeState.BELOW
                } else if (total > upper) {
                    PriceRangeState.ABOVE
                } else {
                    PriceRangeState.WITHIN
                }
            }
        }

        /**
         * Needs at least one variation, since variations[0] throws on an empty list. It sums the
         * shipping and variation localized values, divides the sum by installments, and copies the
         * variation's localizedPrice with that value, keeping its currency. For example, (20 + 4)
         * / 3 gives 8. If either value is missing, the copied localizedValue is null.
         */
        fun getInstallmentText(
            variations: List<Variation>,
            selectedShippingOption: ShippingOption?,
            installments: Int
        ): String {
            val variation = variations[0]
            val shippingValue = selectedShippingOption?.localizedPrice?.localizedValue
            val variationValue = variation.localizedPrice?.localizedValue

            val totalPriceValue: Double? = if (shippingValue != null && variationValue != null) {
                shippingValue + variationValue
            } else {
                null
            }

            return WishLocalizedCurrencyValue(
                0.0,
                variation.localizedPrice?.copy(
                    localizedValue = totalPriceValue?.div(installments)
                ),
                false,
            ).toFormattedString()
        }

        /**
         * A shipping option with no price shows the localized "free"; otherwise PriceFormatter
         * formats the price together with its localized value.
         */
        fun ShippingOption.getShippingPriceText(context: Context): String {
            return price
                ?.let {
                    PriceFormatter.formatPrice(
                        WishLocalizedCurrencyValue(it, localizedPrice, false)
                    )
                }
                ?: context.getStringResource(R.string.free)
        }

        /**
         * Compares usdValue directly with the bounds, without adding shipping. A null selection
         * gives INITIAL, and both bounds count as WITHIN.
         */
        fun getUsdPriceStatus(
            selectedVariation: WishLocalizedCurrencyValue?,
            lower: Double,
            upper: Double
        ): PriceRangeState {
            return if (selectedVariation != null) {
                val value = selectedVariation.usdValue
                if (value < lower) {
                    PriceRangeState.BELOW
                } else if (value > upper) {
                    PriceRangeState.ABOVE
                } else {
                    PriceRangeState.WITHIN
                }
            } else {
                PriceRangeState.INITIAL
            }
        }

        /**
         * A null selection counts as 0.0. Below minAmount the function returns null. Otherwise the
         * USD value is divided by installments and formatted with the selection's localized
         * currency code. For example, 90 with a minimum of 50 over 3 installments gives 30.
         */
        fun getUsdInstallmentText(
            selectedVariation: WishLocalizedCurrencyValue?,
            installments: Int,
            minAmount: Double
        ): String? {
            val price = selectedVariation?.usdValue ?: .0
            return if (price >= minAmount) {
                WishLocalizedCurrencyValue(
                    0.0,
                    Price(
                        selectedVariation?.localizedCurrencyCode,
                        price / installments
                    ),
                    false,
                ).toFormattedString()
            } else {
                null
            }
        }

        /**
         * Reads the preformatted discount string from the first variation only; returns null for
         * an empty list.
         */
        fun getMfpDiscountText(
            selectedVariations: List<Variation>
        ): String? {
            if (selectedVariations.isEmpty()) {
                return null
            }

            return selectedVariations.first().mfpDiscountFormattedString
        }

        /**
         * Returns null when there is no option or it has no price. includeSymbol chooses between
         * the full formatting flags and formatting without the currency symbol; forceUsd is passed
         * through in both cases.
         */
        fun getShippingPriceLabel(
            selectedShippingOption: ShippingOption?,
            forceUsd: Boolean,
            includeSymbol: Boolean
        ): String? {
            if (selectedShippingOption == null) {
                return null
            }

            val priceValue = selectedShippingOption.price ?: return null
            val localizedShippingPrice = WishLocalizedCurrencyValue(
                priceValue,
                selectedShippingOption.localizedPrice,
                false,
            )
            if (includeSymbol) {
                return localizedShippingPrice.toFormattedString(forceUsd, true, true, false)
            } else {
                return localizedShippingPrice.toFormattedString(forceUsd, showCurrencySymbol = false)
            }
        }

        /**
         * Picks the variation with the smallest raw price, returning null for an empty list, and
         * formats it without a currency symbol.
         */
        fun getLowestPriceText(
            selectedVariations: List<Variation>,
            forceUsd: Boolean
        ): String? {
            val lowestPriceVariation: Variation? = selectedVariations.minByOrNull {
                it.price
            } ?: return null

            lowestPriceVariation?.let {
                val price = WishLocalizedCurrencyValue(
                    it.price,
                    it.localizedPrice,
                    false
                )
                return price.toFormattedString(forceUsd, showCurrencySymbol = false)
            }

            return null
        }

        /**
         * Returns null when the price or its localizedValue is missing, or when a non-free price
         * cannot be formatted. The retail price is struck through only when it is strictly
         * greater. For example, price 7 with retail 10 shows a blue 7 followed by a struck 10,
         * while equal values show the price alone.
         */
        fun buildPriceComparisonText(
            price: Price?,
            retailPrice: Price?,
            context: Context,
            fontSize: Int,
            isFreeGift: Boolean
        ): CharSequence? {
            if (price == null || price.localizedValue == null) {
                return null
            }

            val priceText = if (isFreeGift) {
                context.getStringResource(R.string.free)
            } else {
                price.formatPrice()
            } ?: return null
            val retailPriceText = (retailPrice?.formatPrice())
            val isRetailPriceHigher =
                retailPrice?.localizedValue != null &&
                        retailPrice.localizedValue!! > price.localizedValue!!

            val builder = SpannableBuilder()
            // Every branch below adds its text inside this outer span, which sizes it to fontSize.
            val builderWithStart =
                builder.beginSpan(AbsoluteSizeSpan(context.getPixelDimension(fontSize)))
            if (!isRetailPriceHigher) {
                //Show normal price
                builderWithStart
                    .beginSpan(
                        ForegroundColorSpan(
                            context.getColorResource(
                                (if (isFreeGift) R.color.cornflower_blue
                                else R.color.main_primary)
                            )
                        )
                    )
                    .appendText(priceText)
                    .endSpan()
            } else {
                //Show diminished price
                builderWithStart
                    .beginSpan(ForegroundColorSpan(context.getColorResource(R.color.cornflower_blue)))
                    .appendText(priceText)
                    .endSpan()
                    .beginSpan(ForegroundColorSpan(context.getColorResource(R.color.main_primary)))
                    .appendText(" ")
                    .beginSpan(StrikethroughSpan())
                    .appendText(retailPriceText)
                    .endSpan()
                    .endSpan()
            }

            return builder.build()
        }

        /**
         * Reads the tax deeplink from the first variation only; returns null for an empty list.
         */
        fun getTaxDeeplinkText(selectedVariations: List<Variation>): String? {
            if (selectedVariations.isEmpty()) {
                return null
            }

            return selectedVariations.first().taxTextDeeplink
        }
    }
}
