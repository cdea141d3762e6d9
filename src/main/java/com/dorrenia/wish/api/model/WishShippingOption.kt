/*
 * Holds one shipping option as a parcelable data class. It is built either from the ShippingOption
 * API model through the secondary constructor or from a Parcel through CREATOR. At construction,
 * raw price doubles and optional localized currency dicts are paired into
 * WishLocalizedCurrencyValue properties, and the string helpers format those, falling back to the
 * free-shipping text when a price is not above zero. writeToParcel and createFromParcel must
 * handle the same fields in the same order with the same presence flags. The flat-rate prompt is
 * mutable state that the update methods replace from the shared ProgressUpdateStore.
 */
package com.dorrenia.wish.api.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.core.product.ShippingOption
import com.dorrenia.wish.api_models.cartsplit.WishLocalizedCurrencyDict
import app.address.ValuedEnum
import java.util.Locale
import app.progress.ProgressUpdateStore

/**
 * As a data class, equals, hashCode, copy and componentN cover only these constructor parameters,
 * so the derived body properties are recomputed on copy rather than compared. The numeric defaults
 * (0.0 prices, 15 in stock) apply only when a caller omits them; both the parcel reader and the
 * API constructor always pass explicit values.
 */
data class WishShippingOption(
    val optionId: String,
    val name: String,
    var shippingTimeString: String,
    val priceField: Double = 0.0,
    val localizedPrice: WishLocalizedCurrencyDict?,
    val crossedOutPriceField: Double = 0.0,
    val localizedCrossedOutPrice: WishLocalizedCurrencyDict?,
    val isSelected: Boolean,
    var isExpressType: Boolean = false,
    var flatRateShippingPromptTextSpec: WishTextViewSpec?,
    val isFlatRateApplied: Boolean = false,
    val flatRateShippingCartString: String?,
    val isPickupType: Boolean = false,
    val isBluePickupType: Boolean = false,
    val isBlueFusionType: Boolean = false,
    val isPriceInName: Boolean = false,
    val selectedPickupLocation: WishBluePickupLocation?,
    val numInStock: Int = 15,
    val description: String?,
    val isPickupOnly: Boolean = false,
    val curbsideEligible: Boolean?,
    val localShippingCountryCode: String?,
    val merchantRecordSpec: MerchantRecordSpec?,
    val subscriptionEligibleShippingSpec: WishTextViewSpec?,
    val preSubscriptionPriceField: Double = 0.0,
    val localizedPreSubscriptionPrice: WishLocalizedCurrencyDict?,
    val subscriptionShippingPriceSpec: WishTextViewSpec?,
    val freeOrFlatRateAppliedTextSpec: WishTextViewSpec?,
    val freeOrFlatRateEligibleTextSpec: WishTextViewSpec?,
    val originalShippingTotal: Double = 0.0,
    val localizedOriginalShippingTotal: WishLocalizedCurrencyDict?,
    val disabled: Boolean = false,
    val subtitleSpec: WishTextViewSpec?,
    val minTimeToDoor: Int? = null,
    val maxTimeToDoor: Int? = null,
    val flatRateShippingPromptAppliedTextSpec: WishTextViewSpec? = null,
    val flatRateShippingPromptEligibleTextSpec: WishTextViewSpec? = null,
    val shippingOptionDisplayStyle: ShippingOptionDisplayStyle? = null,
    val isFreeOrFlatRateEligibleOption: Boolean? = null,
    val productIds: List<String>?,
    val variationIds: List<String>?,
    val isAvailable: Boolean? = null,
    val isPriceHidden: Boolean? = null,
    val lowestPriceBadgeSpec: WishTextViewSpec? = null
) : Parcelable {
    // Each price pairs the plain double with its optional localized dict and is computed once at
    // construction, which is safe to cache because both inputs are val.
    val price = WishLocalizedCurrencyValue(priceField, localizedPrice)
    val crossedOutPrice = WishLocalizedCurrencyValue(
        crossedOutPriceField,
        localizedCrossedOutPrice
    )
    val originalTotalShippingPrice = WishLocalizedCurrencyValue(
        originalShippingTotal,
        localizedOriginalShippingTotal
    )
    val preSubscriptionPrice = WishLocalizedCurrencyValue(
        preSubscriptionPriceField,
        localizedPreSubscriptionPrice
    )

    // Kotlin runs property initializers in declaration order, so this map must stay below price
    // and crossedOutPrice or it would read them before they are set. Values go through toString,
    // so a null minTimeToDoor or a null crossedOutPriceString becomes the text "null" rather than
    // a missing entry. The map is built once and does not follow later changes to the var fields.
    val extraInfo = mapOf(
        "id" to optionId,
        "shipping_title" to name,
        "is_selected" to isSelected.toString(),
        "shipping_price" to getCartPrice(price).toString(),
        "original_shipping_price" to crossedOutPriceString.toString(),
        "min_time_to_door" to minTimeToDoor.toString(),
        "max_time_to_door" to maxTimeToDoor.toString()
    )

    // The crossed-out price is shown only when it is above zero and greater than price. With
    // price 5, a crossed-out value of 7 gives "7", while 3 or 0 gives null.
    val crossedOutPriceString: SpannableString?
        get() {
            val totalCost = price
            val shippingCost = crossedOutPrice
            // The first check matters only for negative prices: with price -2 and crossed-out 0,
            // the second test alone would pass, but 0 > 0 fails, so the result is null.
            return if (shippingCost.value > 0 && shippingCost.value > totalCost.value) {
                getCartPrice(shippingCost)
            } else null
        }

    // Returns the empty string for any positive price and the label for zero or negative prices.
    // Locale.ROOT keeps the uppercasing independent of the device locale.
    fun getFreeShippingLabel(context: Context): String {
        return if (price.value > 0) {
            ""
        } else {
            context.getString(R.string.free_shipping).uppercase(Locale.ROOT)
        }
    }

    // Prefers the original total when it is positive; otherwise falls back to the regular price
    // text, which can be null when isPriceInName is set.
    fun getOriginalTotalShippingPriceString(context: Context) = if (
        originalTotalShippingPrice.value > 0
    ) {
        getCartPrice(originalTotalShippingPrice)
    } else {
        getPriceString(context)
    }

    // Formats the option's own price through the overload below.
    fun getPriceString(context: Context): SpannableString? = getPriceString(context, price)

    // The parameter shadows the price property, so callers can format any value under the same
    // rules. isPriceInName wins over everything and returns null even for a positive price. A
    // value of 0 or below yields the localized free-shipping string, not a zero amount.
    fun getPriceString(
        context: Context,
        price: WishLocalizedCurrencyValue
    ): SpannableString? = if (isPriceInName) {
        null
    } else if (price.value > 0) {
        getCartPrice(price)
    } else {
        SpannableString(context.getString(R.string.free_shipping))
    }

    // Shared formatter for every price string in this class, so all amounts go through
    // getDecimalPriceText with the same flag arguments.
    private fun getCartPrice(priceValue: WishLocalizedCurrencyValue): SpannableString =
        WishLocalizedCurrencyValue.getDecimalPriceText(priceValue, false, true)

    // True when the flag is set or when the id equals the express constant, so either source marks
    // the option as express.
    fun isExpressTypeLegacy(): Boolean {
        return isExpressType || optionId == SHIPPING_OPTION_ID_WISH_EXPRESS
    }

    // Reads only the current value of the shared store, so calling it before any update is posted
    // leaves the prompt unchanged.
    fun updateFrsPromptIfNeeded() {
        val frsUpdate = ProgressUpdateStore.updates.value

        // With progress 0.6 the eligible spec is chosen, and with 1.0 or more the applied spec is.
        // If the chosen spec is null, the prompt is cleared. Because
        // flatRateShippingPromptTextSpec is a constructor property, this change also changes
        // equals and hashCode, which matters if instances sit in hashed collections.
        if (frsUpdate != null) {
            // Below full progress the eligible prompt is shown, otherwise the applied one
            flatRateShippingPromptTextSpec = if (frsUpdate.progress < 1) {
                flatRateShippingPromptEligibleTextSpec
            } else {
                flatRateShippingPromptAppliedTextSpec
            }
        }
    }

    fun updateFrsV2PromptIfNeeded() {
        // Same prompt choice as updateFrsPromptIfNeeded.
        val frsUpdate = ProgressUpdateStore.updates.value
        // A null update leaves the prompt as it was.
        if (frsUpdate != null) {
            flatRateShippingPromptTextSpec = if (frsUpdate.progress < 1) {
                flatRateShippingPromptEligibleTextSpec
            } else {
                flatRateShippingPromptAppliedTextSpec
            }
        }
    }

    // value is the integer the API model carries, and the API constructor maps it back through
    // ValuedEnum.fromValue. The default of 1 is unused because every constant passes its own
    // value.
    enum class ShippingOptionDisplayStyle(override val value: Int = 1) : ValuedEnum.ValueEnum {
        NOT_DISPLAYED(1),
        INSIDE_PROGRESS_COMPONENT(2),
        OUTSIDE_PROGRESS_COMPONENT(3)
    }

    // 0 signals that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Any field added, removed or reordered here must change createFromParcel the same way,
    // because the reader consumes values purely by position. The derived price properties and
    // extraInfo are not written; they are rebuilt by the constructor on read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(optionId)
        out.writeString(name)
        out.writeString(shippingTimeString)
        out.writeDouble(priceField)
        // Nullable custom values are preceded by a presence int: 0 means null and nothing follows,
        // 1 means the value's own fields follow.
        if (localizedPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            localizedPrice.writeToParcel(out, flags)
        }
        out.writeDouble(crossedOutPriceField)
        if (localizedCrossedOutPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            localizedCrossedOutPrice.writeToParcel(out, flags)
        }
        out.writeInt(if (isSelected) 1 else 0)
        out.writeInt(if (isExpressType) 1 else 0)
        // writeParcelable records null and the class name itself, so these specs need no separate
        // presence flag.
        out.writeParcelable(flatRateShippingPromptTextSpec, flags)
        out.writeInt(if (isFlatRateApplied) 1 else 0)
        out.writeString(flatRateShippingCartString)
        out.writeInt(if (isPickupType) 1 else 0)
        out.writeInt(if (isBluePickupType) 1 else 0)
        out.writeInt(if (isBlueFusionType) 1 else 0)
        out.writeInt(if (isPriceInName) 1 else 0)
        if (selectedPickupLocation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            selectedPickupLocation.writeToParcel(out, flags)
        }
        out.writeInt(numInStock)
        out.writeString(description)
        out.writeInt(if (isPickupOnly) 1 else 0)
        // A nullable Boolean takes two ints: the presence flag, then 1 or 0 for the value.
        if (curbsideEligible == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (curbsideEligible) 1 else 0)
        }
        out.writeString(localShippingCountryCode)
        // apply returns its non-null receiver, so the elvis branch writes 0 only when
        // merchantRecordSpec is null.
        merchantRecordSpec?.apply {
            out.writeInt(1)
            writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeParcelable(subscriptionEligibleShippingSpec, flags)
        out.writeDouble(preSubscriptionPriceField)
        if (localizedPreSubscriptionPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            localizedPreSubscriptionPrice.writeToParcel(out, flags)
        }
        out.writeParcelable(subscriptionShippingPriceSpec, flags)
        out.writeParcelable(freeOrFlatRateAppliedTextSpec, flags)
        out.writeParcelable(freeOrFlatRateEligibleTextSpec, flags)
        out.writeDouble(originalShippingTotal)
        if (localizedOriginalShippingTotal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            localizedOriginalShippingTotal.writeToParcel(out, flags)
        }
        out.writeInt(if (disabled) 1 else 0)
        out.writeParcelable(subtitleSpec, flags)
        if (minTimeToDoor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(minTimeToDoor)
        }
        if (maxTimeToDoor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(maxTimeToDoor)
        }
        out.writeParcelable(flatRateShippingPromptAppliedTextSpec, flags)
        out.writeParcelable(flatRateShippingPromptEligibleTextSpec, flags)

        // The enum travels by constant name. The elvis relies on the let block returning Unit,
        // which is non-null; if that block ever returned null, a second 0 would be written after
        // the name.
        shippingOptionDisplayStyle?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: out.writeInt(0)
        isFreeOrFlatRateEligibleOption?.apply {
            out.writeInt(1)
            out.writeInt(if (this) 1 else 0)
        } ?: out.writeInt(0)
        // writeStringList handles a null list with a -1 length, and createStringArrayList turns
        // that back into null.
        out.writeStringList(productIds)
        out.writeStringList(variationIds)
        isAvailable?.apply {
            out.writeInt(1)
            out.writeInt(if (this) 1 else 0)
        } ?: out.writeInt(0)
        isPriceHidden?.apply {
            out.writeInt(1)
            out.writeInt(if (this) 1 else 0)
        } ?: out.writeInt(0)
        out.writeParcelable(lowestPriceBadgeSpec, flags)
    }

    companion object {
        /**
         * Known optionId values; isExpressTypeLegacy compares against the express one.
         */
        const val SHIPPING_OPTION_ID_STANDARD = "standard"
        const val SHIPPING_OPTION_ID_WISH_EXPRESS = "wish_express"
        const val SHIPPING_OPTION_ID_WISH_BLUE = "wish_blue"
        const val SHIPPING_OPTION_ID_WISH_BLUE_FUSION = "wish_blue_fusion"

        @JvmField
        val CREATOR = object : Parcelable.Creator<WishShippingOption> {
            // Reads in exactly the order writeToParcel writes. The three leading strings are
            // always written from non-null properties, so the !! assertions hold for parcels made
            // by this class.
            override fun createFromParcel(source: Parcel): WishShippingOption = WishShippingOption(
                optionId = source.readString()!!,
                name = source.readString()!!,
                shippingTimeString = source.readString()!!,
                priceField = source.readDouble(),
                localizedPrice = if (source.readInt() == 0) {
                    // The presence int read in each if condition must be consumed before the
                    // value, which matches the flag-then-value layout on the write side.
                    null
                } else {
                    WishLocalizedCurrencyDict.CREATOR.createFromParcel(source)
                },
                crossedOutPriceField = source.readDouble(),
                localizedCrossedOutPrice = if (source.readInt() == 0) {
                    null
                } else {
                    WishLocalizedCurrencyDict.CREATOR.createFromParcel(source)
                },
                isSelected = source.readInt() != 0,
                isExpressType = source.readInt() != 0,
                flatRateShippingPromptTextSpec = source.readParcelable<WishTextViewSpec>(
                    WishShippingOption::class.java.classLoader
                ),
                isFlatRateApplied = source.readInt() != 0,
                flatRateShippingCartString = source.readString(),
                isPickupType = source.readInt() != 0,
                isBluePickupType = source.readInt() != 0,
                isBlueFusionType = source.readInt() != 0,
                isPriceInName = source.readInt() != 0,
                selectedPickupLocation = if (source.readInt() == 0) { null } else {
                    WishBluePickupLocation.CREATOR.createFromParcel(source)
                },
                numInStock = source.readInt(),
                description = source.readString(),
                isPickupOnly = source.readInt() != 0,
                curbsideEligible = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                },
                localShippingCountryCode = source.readString(),
                merchantRecordSpec = if (source.readInt() == 0) null else {
                    MerchantRecordSpec.CREATOR.createFromParcel(source)
                },
                subscriptionEligibleShippingSpec = source.readParcelable<WishTextViewSpec>(
                    WishShippingOption::class.java.classLoader
                ),
                preSubscriptionPriceField = source.readDouble(),
                localizedPreSubscriptionPrice = if (source.readInt() == 0) {
                    null
                } else {
                    WishLocalizedCurrencyDict.CREATOR.createFromParcel(source)
                },
                subscriptionShippingPriceSpec = source.readParcelable<WishTextViewSpec>(
                    WishShippingOption::class.java.classLoader
                ),
                freeOrFlatRateAppliedTextSpec = source.readParcelable<WishTextViewSpec>(
                    WishShippingOption::class.java.classLoader
                ),
                freeOrFlatRateEligibleTextSpec = source.readParcelable<WishTextViewSpec>(
                    WishShippingOption::class.java.classLoader
                ),
                originalShippingTotal = source.readDouble(),
                localizedOriginalShippingTotal = if (source.readInt() == 0) {
                    null
                } else {
                    WishLocalizedCurrencyDict.CREATOR.createFromParcel(source)
                },
                disabled = source.readInt() != 0,
                subtitleSpec = source.readParcelable<WishTextViewSpec>(
                    WishShippingOption::class.java.classLoader
                ),
                minTimeToDoor = if (source.readInt() == 0) null else {
                    source.readInt()
                },
                maxTimeToDoor = if (source.readInt() == 0) null else {
                    source.readInt()
                },
                flatRateShippingPromptAppliedTextSpec = source.readParcelable<WishTextViewSpec>(
                    WishShippingOption::class.java.classLoader
                ),
                flatRateShippingPromptEligibleTextSpec = source.readParcelable<WishTextViewSpec>(
                    WishShippingOption::class.java.classLoader
                ),
                shippingOptionDisplayStyle = if (source.readInt() == 0) null else {
                    // valueOf throws IllegalArgumentException if the stored name matches no
                    // constant.
                    ShippingOptionDisplayStyle.valueOf(source.readString()!!)
                },
                isFreeOrFlatRateEligibleOption = if (source.readInt() == 0) null else {
                    source.readInt() != 0
                },
                productIds = source.createStringArrayList(),
                variationIds = source.createStringArrayList(),
                isAvailable = if (source.readInt() == 0) null else {
                    source.readInt() != 0
                },
                isPriceHidden = if (source.readInt() == 0) null else {
                    source.readInt() != 0
                },
                lowestPriceBadgeSpec = source.readParcelable<WishTextViewSpec>(
                    WishShippingOption::class.java.classLoader
                )
            )

            // Required by Parcelable.Creator; the array starts filled with nulls.
            override fun newArray(size: Int): Array<WishShippingOption?> = arrayOfNulls(size)
        }
    }

    // Converts the API model into this parcelable form. Missing numbers fall back to 0.0, missing
    // inventory to 15, missing lists to empty lists, isAvailable to true, and isPriceHidden and
    // disabled to false. isFreeOrFlatRateEligibleOption is always null here, and isFlatRateApplied
    // keeps its false default because it is not passed.
    constructor(option: ShippingOption) : this(
        optionId = option.optionId,
        name = option.name,
        shippingTimeString = option.shippingTimeString.toString(),
        priceField = option.price ?: 0.0,
        localizedPrice = option.localizedPrice?.let {
            // Each localized dict is copied field by field into the local type, and a null source
            // stays null.
            WishLocalizedCurrencyDict(
                localizedValue = it.localizedValue,
                currencyCode = it.currencyCode
            )
        },
        crossedOutPriceField = option.crossedOutPrice ?: 0.0,
        localizedCrossedOutPrice = option.localizedCrossedOutPrice?.let {
            WishLocalizedCurrencyDict(
                localizedValue = it.localizedValue,
                currencyCode = it.currencyCode
            )
        },
        isSelected = option.selected,
        isExpressType = option.isExpressType,
        flatRateShippingPromptTextSpec = option.flatRateShippingPromptTextSpec?.let {
            // Text specs are wrapped through the WishTextViewSpec constructor that takes the API
            // spec; nulls pass through.
            WishTextViewSpec(it)
        },
        flatRateShippingCartString = option.flatRateCartShippingText,
        isPickupType = option.isPickupType,
        isBluePickupType = option.isBlueType,
        isBlueFusionType = option.isBlueFusionType,
        isPriceInName = option.isPriceInName,
        selectedPickupLocation = option.selectedPickupLocation?.asLegacyWishBluePickupLocation(),
        numInStock = option.inventory ?: 15,
        description = option.description,
        isPickupOnly = option.isPickupOnly ?: false,
        curbsideEligible = option.isCurbsideEligible,
        localShippingCountryCode = option.localShippingCountryCode,
        merchantRecordSpec = option.merchantOfRecord?.asLegacyMerchantRecordSpec(),
        subscriptionEligibleShippingSpec = option.subscriptionEligibleShippingSpec?.let {
            WishTextViewSpec(it)
        },
        preSubscriptionPriceField = option.preSubscriptionPrice ?: 0.0,
        localizedPreSubscriptionPrice = option.localizedPreSubscriptionPrice?.let {
            WishLocalizedCurrencyDict(
                localizedValue = it.localizedValue,
                currencyCode = it.currencyCode
            )
        },
        subscriptionShippingPriceSpec = option.subscriptionShippingPriceSpec?.let {
            WishTextViewSpec(it)
        },
        freeOrFlatRateAppliedTextSpec = option.freeOrFlatRateAppliedTextSpec?.let {
            WishTextViewSpec(it)
        },
        freeOrFlatRateEligibleTextSpec = option.freeOrFlatRateEligibleTextSpec?.let {
            WishTextViewSpec(it)
        },
        originalShippingTotal = option.originalShippingTotal ?: 0.0,
        localizedOriginalShippingTotal = option.localizedOriginalShippingTotal?.let {
            WishLocalizedCurrencyDict(
                localizedValue = it.localizedValue,
                currencyCode = it.currencyCode
            )
        },
        disabled = option.disabled ?: false,
        subtitleSpec = option.subtitleText?.let { WishTextViewSpec(it) },
        minTimeToDoor = option.minTimeToDoor,
        maxTimeToDoor = option.maxTimeToDoor,
        flatRateShippingPromptAppliedTextSpec = option.flatRateShippingPromptAppliedTextSpec?.let {
            WishTextViewSpec(it)
        },
        flatRateShippingPromptEligibleTextSpec = option.flatRateShippingPromptEligibleTextSpec?.let {
            WishTextViewSpec(it)
        },
        shippingOptionDisplayStyle = option.shippingOptionDisplayStyle?.let {
            // An unrecognized integer falls back to NOT_DISPLAYED through the default argument,
            // while an absent value stays null.
            ValuedEnum.fromValue(
                    ShippingOptionDisplayStyle::class.java,
                    it,
                    ShippingOptionDisplayStyle.NOT_DISPLAYED
            )
        },
        isFreeOrFlatRateEligibleOption = null,
        productIds = option.productIds ?: emptyList(),
        variationIds = option.variationIds ?: emptyList(),
        isAvailable = option.isAvailable ?: true,
        isPriceHidden = option.isPriceHidden ?: false,
        lowestPriceBadgeSpec = option.lowestPriceBadgeSpec?.let { WishTextViewSpec(it) }
    )
}
