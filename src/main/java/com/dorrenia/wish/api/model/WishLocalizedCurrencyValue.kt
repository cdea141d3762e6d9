package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import com.dorrenia.wish.api_models.cartsplit.WishLocalizedCurrencyDict
import com.dorrenia.wish.api_models.core.product.Price
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.roundToLong

/**
 * An amount in USD together with the same amount in the user's currency, when the server sent
 * one. Text shows the localized amount, or the USD amount when there is none or when the
 * pseudo-localized currency is asked for.
 */
@Parcelize
class WishLocalizedCurrencyValue @JvmOverloads constructor(
    val value: Double,
    val localizedValue: Double? = null,
    val localizedCurrencyCode: String? = null,
    val usePrettyLocalizedValue: Boolean = false,
) : Parcelable {

    constructor(value: Double, localized: WishLocalizedCurrencyDict?) :
        this(value, localized?.localizedValue, localized?.currencyCode)

    /** The localized form as the server sends it: localized_value and currency_code. */
    constructor(value: Double, localized: JSONObject?) : this(
        value,
        localized?.takeIf { it.has("localized_value") }?.optDouble("localized_value"),
        localized?.let { JsonArrays.optString(it, "currency_code") },
    )

    constructor(value: Double, localized: Price?, usePrettyLocalizedValue: Boolean) :
        this(value, localized?.localizedValue, localized?.currencyCode, usePrettyLocalizedValue)

    val usdValue: Double get() = value

    fun isLessThan(other: WishLocalizedCurrencyValue): Boolean = value < other.value

    /** This amount less [other]; the localized amount too where both have one in the same currency. */
    fun subtract(other: WishLocalizedCurrencyValue): WishLocalizedCurrencyValue {
        val sameCurrency = localizedValue != null && other.localizedValue != null &&
            localizedCurrencyCode == other.localizedCurrencyCode
        return WishLocalizedCurrencyValue(
            value - other.value,
            if (sameCurrency) localizedValue!! - other.localizedValue!! else null,
            if (sameCurrency) localizedCurrencyCode else null,
            usePrettyLocalizedValue,
        )
    }

    /** The ratio of this amount to [other], in USD. */
    fun divide(other: WishLocalizedCurrencyValue): Double = value / other.value

    /**
     * @param usePseudoLocalizedCurrency show the USD amount even when a localized one exists
     * @param useLocalizedValue show the localized amount when there is one
     * @param showCurrencySymbol prefix the currency's symbol
     * @param dropZeroCents leave out ".00" on whole amounts
     */
    @JvmOverloads
    fun toFormattedString(
        usePseudoLocalizedCurrency: Boolean = false,
        useLocalizedValue: Boolean = true,
        showCurrencySymbol: Boolean = true,
        dropZeroCents: Boolean = false,
    ): String {
        val localized = useLocalizedValue && !usePseudoLocalizedCurrency &&
            localizedValue != null && localizedCurrencyCode != null
        val amount = if (localized) localizedValue!! else value
        val code = if (localized) localizedCurrencyCode!! else USD
        val whole = dropZeroCents || (localized && usePrettyLocalizedValue)
        return format(amount, code, showCurrencySymbol, !(whole && amount == Math.floor(amount)))
    }

    fun toFormattedStringWithoutCurrencySymbol(): String = toFormattedString(showCurrencySymbol = false)

    fun toLocalizedFormattedString(): String = toFormattedString()

    /** The localized amount, leaving out ".00" on whole amounts when [dropZeroCents]. */
    fun toLocalizedFormattedString(dropZeroCents: Boolean): String = toFormattedString(dropZeroCents = dropZeroCents)

    companion object {
        private const val USD = "USD"

        private fun format(amount: Double, code: String, showSymbol: Boolean, showDecimals: Boolean): String {
            val currency = runCatching { Currency.getInstance(code) }.getOrNull()
            val formatter = if (showSymbol && currency != null) {
                NumberFormat.getCurrencyInstance(Locale.getDefault()).apply { this.currency = currency }
            } else {
                NumberFormat.getNumberInstance(Locale.getDefault()).apply { isGroupingUsed = true }
            }
            val digits = if (showDecimals) currency?.defaultFractionDigits?.coerceAtLeast(0) ?: 2 else 0
            formatter.minimumFractionDigits = digits
            formatter.maximumFractionDigits = digits
            val shown = if (showDecimals) amount else amount.roundToLong().toDouble()
            return formatter.format(shown)
        }

        /** The amount in the given currency, with its symbol; whole units unless showDecimals. */
        @JvmStatic
        fun formatInCurrency(value: Double, currencyCode: String, showDecimals: Boolean): String =
            format(value, currencyCode, true, showDecimals)

        /**
         * The formatted price, its cents drawn smaller when shrinkDecimals; an empty string for a
         * null value.
         */
        @JvmStatic
        fun getDecimalPriceText(
            value: WishLocalizedCurrencyValue?,
            usePseudoLocalizedCurrency: Boolean,
            shrinkDecimals: Boolean,
        ): SpannableString {
            val text = SpannableString(value?.toFormattedString(usePseudoLocalizedCurrency) ?: "")
            val separator = (NumberFormat.getInstance(Locale.getDefault()) as? java.text.DecimalFormat)
                ?.decimalFormatSymbols?.decimalSeparator ?: '.'
            val decimalAt = text.lastIndexOf(separator)
            if (shrinkDecimals && decimalAt >= 0) {
                text.setSpan(RelativeSizeSpan(0.6f), decimalAt, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return text
        }

        @JvmStatic
        @JvmOverloads
        fun setDecimalPriceText(
            value: WishLocalizedCurrencyValue?,
            textView: TextView,
            usePseudoLocalizedCurrency: Boolean = false,
            shrinkDecimals: Boolean = false,
        ) {
            textView.text = getDecimalPriceText(value, usePseudoLocalizedCurrency, shrinkDecimals)
        }

        /** "low separator high", each end formatted like setDecimalPriceText. */
        @JvmStatic
        fun setDecimalPriceRangeText(
            low: WishLocalizedCurrencyValue?,
            high: WishLocalizedCurrencyValue?,
            separator: CharSequence,
            textView: TextView,
            usePseudoLocalizedCurrency: Boolean,
            shrinkDecimals: Boolean,
        ) {
            textView.text = android.text.TextUtils.concat(
                getDecimalPriceText(low, usePseudoLocalizedCurrency, shrinkDecimals),
                separator,
                getDecimalPriceText(high, usePseudoLocalizedCurrency, shrinkDecimals),
            )
        }
    }
}
