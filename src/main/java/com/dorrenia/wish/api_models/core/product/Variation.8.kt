package com.dorrenia.wish.api_models.core.product

import android.os.Parcel
import android.os.Parcelable
import serialization.Serializable2

/**
 * Nearly every field defaults, so a partial set of arguments still builds an instance. Only
 * inventory, isValdeRix, isC2c, minShippingTime, maxShippingTime, price, retailPrice, sequenceId,
 * shipping, maxQuantityAllowed and quantityInCart are non-null, and they default to 0, 0.0 or
 * false.
 */
@Serializable2
class Variation(
    val activeByForce: Boolean? = null,

    val cartTaxText: String? = null,

    val color: String? = null,

    val colorId: String? = null,

    // color hex for visual representation of the color
    val colorHex: String? = null,

    val cost: Double? = null,

    val deliveryGuaranteeTime: String? = null,

    val defaultPickupLocation: String? = null,

    // whether the variation is enabled
    val enabled: Boolean? = null,

    val estimatorUsed: Int? = null,

    val fbwExpressShippingOption: String? = null,

    val hasLossLeader: Boolean? = null,

    val hasRemovedFulfillmentExtension: Boolean? = null,

    val hasRemovedTtdExtension: Boolean? = null,

    val hiddenSize: String? = null,

    val hiddenColor: String? = null,

    val impressionPausedForSellerProfileVerification: Boolean? = null,

    val inventory: Int = 0,

    // true if product is banned
    val isBanned: Boolean? = null,

    // indicates if this is a valderix product
    val isValdeRix: Boolean = false,

    val isStandardSize: Boolean? = null,

    // true if the merchant is strategic
    val isStrategicMerchant: Boolean? = null,

    val isC2c: Boolean = false,

    val keepDisabled: String? = null,

    val localizedMerchantCost: Double? = null,

    val localizedMerchantPrice: Double? = null,

    // Pretty localized price
    val localizedPrice: Price? = null,

    val localizedRetailPrice: Price? = null,

    // Pretty localized shipping
    val localizedShipping: Price? = null,

    val maxFulfillmentTime: Int? = null,

    val maxTimeToDoor: Int? = null,

    val merchant: String? = null,

    // Merchant Dp
    val merchantDp: String? = null,

    // The merchant id
    val merchantId: String? = null,

    // whether the merchant is a cost-based merchant
    val merchantIsCostBased: Boolean? = null,

    // merchant name
    val merchantName: String? = null,

    val merchantPrice: Double? = null,

    // Merchant Rating
    val merchantRating: Double? = null,

    val merchantRatingClass: String? = null,

    val merchantRatingCount: Int? = null,

    // merchant revshare
    val merchantRevShare: Double? = null,

    // merchant shipping
    val merchantShipping: Double? = null,

    // merchant source currency
    val merchantSourceCurrency: String? = null,

    val merchantState: Int? = null,

    val minFulfillmentTime: Int? = null,

    val minTimeToDoor: Int? = null,

    val minShippingTime: Int = 0,

    val maxShippingTime: Int = 0,

    val originalPrice: Double? = null,

    val originalShipping: Double? = null,

    val price: Double = 0.0,

    val productHaltSales: Boolean? = null,

    // the id of the product
    val productId: String? = null,

    val productRemoved: Boolean? = null,

    val promotionAddToCartSpec: String? = null,

    val promotionCartSpec: String? = null,

    val promotionProductDetailsDiscountStripe: String? = null,

    val quantitySelector: MutableList<QuantitySelectorSpec>? = null,

    // whether the variation is removed
    val removed: Boolean? = null,

    val retailPrice: Double = 0.0,

    val retentionIncentiveTime: String? = null,

    val returnPolicyLong: String? = null,

    val returnPolicyShort: String? = null,

    val sequenceId: Int = 0,

    val extraPhotoSequenceId: Int? = null,

    val shipping: Double = 0.0,

    val shippingBeforePersonalPrice: Double? = null,

    val shippingCost: Double? = null,

    val shippingCountriesString: String? = null,

    val shippingOptions: MutableList<ShippingOption>? = null,

    val shippingPriceCountryCode: String? = null,

    val shippingTimeString: String? = null,

    // where the product ships from
    val shipsFrom: String? = null,

    val showVatModal: String? = null,

    val size: String? = null,

    val sizeId: String? = null,

    val sizeOrdering: String? = null,

    val taxText: String? = null,

    val taxTextDeeplink: String? = null,

    val unitPriceStr: String? = null,

    val usePrettyLocalizedPrice: Boolean? = null,

    val usePrettyLocalizedShipping: Boolean? = null,

    val variationId: String? = null,

    // Attributes of this variation.
    val attributes: List<Attribute>? = null,

    val socialProofSpec: SocialProofSpec? = null,

    // The maximum quantity allowed ordered by the user.
    var maxQuantityAllowed: Int = 0,

    // The quantity the user has the variation in the cart.
    var quantityInCart: Int = 0,

    private val pricePrefix: String? = null,

    val brandNewPricePrefix: String? = null,

    val brandNewProductPrice: Double? = null,

    val localizedBrandNewProductPrice: Price? = null,

    private val mfpDiscountFormattedString: String? = null
) : Parcelable {

    // Reports no special contents such as file descriptors, so the parcel needs no extra handling.
    override fun describeContents(): Int = 0

    // Nullable values are preceded by a 0/1 presence marker.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is the parcel format. A reader has to consume the values in exactly this
        // sequence. A new field must go in at the same position on both sides, and any reordering
        // breaks every parcel already written.
        with(dest) {
            // A nullable Boolean takes up to two ints: true writes 1,1, false writes 1,0, and null
            // writes just 0.
            if (activeByForce == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (activeByForce) 1 else 0)
            }
            // writeString encodes null itself, so strings need no presence marker.
            writeString(cartTaxText)
            writeString(color)
            writeString(colorId)
            writeString(colorHex)
            if (cost == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // For example, cost = 3.5 writes int 1 and then double 3.5, while a null cost
                // writes only int 0.
                writeDouble(cost)
            }
            writeString(deliveryGuaranteeTime)
            writeString(defaultPickupLocation)
            if (enabled == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (enabled) 1 else 0)
            }
            if (estimatorUsed == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(estimatorUsed)
            }
            writeString(fbwExpressShippingOption)
            if (hasLossLeader == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hasLossLeader) 1 else 0)
            }
            if (hasRemovedFulfillmentExtension == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hasRemovedFulfillmentExtension) 1 else 0)
            }
            if (hasRemovedTtdExtension == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hasRemovedTtdExtension) 1 else 0)
            }
            writeString(hiddenSize)
            writeString(hiddenColor)
            if (impressionPausedForSellerProfileVerification == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (impressionPausedForSellerProfileVerification) 1 else 0)
            }
            // Non-null fields such as inventory are written bare, with no marker. A reader must
            // not expect one here.
            writeInt(inventory)
            if (isBanned == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isBanned) 1 else 0)
            }
            // A non-null Boolean is a single int, 1 or 0.
            writeInt(if (isValdeRix) 1 else 0)
            if (isStandardSize == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isStandardSize) 1 else 0)
            }
            if (isStrategicMerchant == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isStrategicMerchant) 1 else 0)
            }
            writeInt(if (isC2c) 1 else 0)
            writeString(keepDisabled)
            if (localizedMerchantCost == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(localizedMerchantCost)
            }
            if (localizedMerchantPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(localizedMerchantPrice)
            }
            if (localizedPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Nested values are written inline into the same parcel rather than through
                // writeParcelable, so no class name is recorded. After reading marker 1, the
                // reader has to rebuild a Price directly from the following data.
                localizedPrice.writeToParcel(dest, flags)
            }
            if (localizedRetailPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                localizedRetailPrice.writeToParcel(dest, flags)
            }
            if (localizedShipping == null) {
                writeInt(0)
            } else {
                writeInt(1)
                localizedShipping.writeToParcel(dest, flags)
            }
            if (maxFulfillmentTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(maxFulfillmentTime)
            }
            if (maxTimeToDoor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(maxTimeToDoor)
            }
            writeString(merchant)
            writeString(merchantDp)
            writeString(merchantId)
            if (merchantIsCostBased == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (merchantIsCostBased) 1 else 0)
            }
            writeString(merchantName)
            if (merchantPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(merchantPrice)
            }
            if (merchantRating == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(merchantRating)
            }
            writeString(merchantRatingClass)
            if (merchantRatingCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(merchantRatingCount)
            }
            if (merchantRevShare == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(merchantRevShare)
            }
            if (merchantShipping == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(merchantShipping)
            }
            writeString(merchantSourceCurrency)
            if (merchantState == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(merchantState)
            }
            if (minFulfillmentTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(minFulfillmentTime)
            }
            if (minTimeToDoor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(minTimeToDoor)
            }
            writeInt(minShippingTime)
            writeInt(maxShippingTime)
            if (originalPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(originalPrice)
            }
            if (originalShipping == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(originalShipping)
            }
            writeDouble(price)
            if (productHaltSales == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (productHaltSales) 1 else 0)
            }
            writeString(productId)
            if (productRemoved == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (productRemoved) 1 else 0)
            }
            writeString(promotionAddToCartSpec)
            writeString(promotionCartSpec)
            writeString(promotionProductDetailsDiscountStripe)
            if (quantitySelector == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A list writes its marker, then its size, then each element inline. An empty list
                // writes 1,0, which stays distinct from null (0). Two specs write 1,2 followed by
                // both specs.
                writeInt(quantitySelector.size)
                // quantitySelector is mutable, so the size and elements written are whatever the
                // list holds at the moment of writing.
                for (spec in quantitySelector) {
                    spec.writeToParcel(dest, flags)
                }
            }
            if (removed == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (removed) 1 else 0)
            }
            writeDouble(retailPrice)
            writeString(retentionIncentiveTime)
            writeString(returnPolicyLong)
            writeString(returnPolicyShort)
            writeInt(sequenceId)
            if (extraPhotoSequenceId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(extraPhotoSequenceId)
            }
            writeDouble(shipping)
            if (shippingBeforePersonalPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(shippingBeforePersonalPrice)
            }
            if (shippingCost == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(shippingCost)
            }
            writeString(shippingCountriesString)
            if (shippingOptions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(shippingOptions.size)
                // Same layout as quantitySelector: the size comes first so the reader knows how
                // many options follow.
                for (option in shippingOptions) {
                    option.writeToParcel(dest, flags)
                }
            }
            writeString(shippingPriceCountryCode)
            writeString(shippingTimeString)
            writeString(shipsFrom)
            writeString(showVatModal)
            writeString(size)
            writeString(sizeId)
            writeString(sizeOrdering)
            writeString(taxText)
            writeString(taxTextDeeplink)
            writeString(unitPriceStr)
            if (usePrettyLocalizedPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (usePrettyLocalizedPrice) 1 else 0)
            }
            if (usePrettyLocalizedShipping == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (usePrettyLocalizedShipping) 1 else 0)
            }
            writeString(variationId)
            if (attributes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // attributes is a read-only List, but it uses the same marker, size and elements
                // layout.
                writeInt(attributes.size)
                for (attribute in attributes) {
                    attribute.writeToParcel(dest, flags)
                }
            }
            if (socialProofSpec == null) {
                writeInt(0)
            } else {
                writeInt(1)
                socialProofSpec.writeToParcel(dest, flags)
            }
            // maxQuantityAllowed and quantityInCart are var, so the parcel captures their current
            // values, not the ones passed to the constructor.
            writeInt(maxQuantityAllowed)
            writeInt(quantityInCart)
            // pricePrefix and mfpDiscountFormattedString are private but are still written, so
            // they survive a round trip.
            writeString(pricePrefix)
            writeString(brandNewPricePrefix)
            if (brandNewProductPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(brandNewProductPrice)
            }
            if (localizedBrandNewProductPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                localizedBrandNewProductPrice.writeToParcel(dest, flags)
            }
            // This is the last value in the parcel. A field appended after it must also be read
            // last.
            writeString(mfpDiscountFormattedString)
        }
    }
}
