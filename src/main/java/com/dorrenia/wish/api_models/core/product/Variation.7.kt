package com.dorrenia.wish.api_models.core.product

import serialization.Serializable2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel format from the primary constructor's properties. Each of them must
 * therefore be of a type a parcel can hold, including Price, QuantitySelectorSpec, ShippingOption,
 * Attribute and SocialProofSpec. A property declared in the class body would not be written. This
 * is a plain class, not a data class, so equals and hashCode compare identity: two variations with
 * the same field values are not equal. The non-null parameters must always be supplied by whatever
 * builds the object; all others may be null. These are inventory, isValdeRix, isC2c,
 * minShippingTime, maxShippingTime, price, retailPrice, sequenceId, shipping and the three
 * quantity fields.
 */
@Serializable2
@Parcelize
class Variation constructor(
        private val activeByForce: Boolean?,
        private val cartTaxText: String?,
        private val color: String?,
        private val colorId: String?,
        private val colorHex: String?,
        private val cost: Double?,
        private val deliveryGuaranteeTime: String?,
        private val defaultPickupLocation: String?,
        private val enabled: Boolean?,
        private val estimatorUsed: Int?,
        private val fbwExpressShippingOption: String?,
        private val hasLossLeader: Boolean?,
        private val hasRemovedFulfillmentExtension: Boolean?,
        private val hasRemovedTtdExtension: Boolean?,
        private val hiddenSize: String?,
        private val hiddenColor: String?,
        private val impressionPausedForSellerProfileVerification: Boolean?,
        private val inventory: Int,
        private val isBanned: Boolean?,
        private val isValdeRix: Boolean,
        private val isStandardSize: Boolean?,
        private val isStrategicMerchant: Boolean?,
        private val isC2c: Boolean,
        private val keepDisabled: String?,
        private val localizedMerchantCost: Double?,
        private val localizedMerchantPrice: Double?,
        private val localizedPrice: Price?,
        private val localizedRetailPrice: Price?,
        private val localizedShipping: Price?,
        private val maxFulfillmentTime: Int?,
        private val maxTimeToDoor: Int?,
        private val merchant: String?,
        private val merchantDp: String?,
        private val merchantId: String?,
        private val merchantIsCostBased: Boolean?,
        private val merchantName: String?,
        private val merchantPrice: Double?,
        private val merchantRating: Double?,
        private val merchantRatingClass: String?,
        private val merchantRatingCount: Int?,
        private val merchantRevShare: Double?,
        private val merchantShipping: Double?,
        private val merchantSourceCurrency: String?,
        private val merchantState: Int?,
        private val minFulfillmentTime: Int?,
        private val minTimeToDoor: Int?,
        private val minShippingTime: Int,
        private val maxShippingTime: Int,
        private val originalPrice: Double?,
        private val originalShipping: Double?,
        private val price: Double,
        private val productHaltSales: Boolean?,
        private val productId: String?,
        private val productRemoved: Boolean?,
        private val promotionAddToCartSpec: String?,
        private val promotionCartSpec: String?,
        private val promotionProductDetailsDiscountStripe: String?,
        private val quantitySelector: List<QuantitySelectorSpec>?,
        private val removed: Boolean?,
        private val retailPrice: Double,
        private val retentionIncentiveTime: String?,
        private val returnPolicyLong: String?,
        private val returnPolicyShort: String?,
        private val sequenceId: Int,
        private val extraPhotoSequenceId: Int?,
        private val shipping: Double,
        private val shippingBeforePersonalPrice: Double?,
        private val shippingCost: Double?,
        private val shippingCountriesString: String?,
        private val shippingOptions: List<ShippingOption>?,
        private val shippingPriceCountryCode: String?,
        private val shippingTimeString: String?,
        private val shipsFrom: String?,
        private val showVatModal: String?,
        private val size: String?,
        private val sizeId: String?,
        private val sizeOrdering: String?,
        private val taxText: String?,
        private val taxTextDeeplink:String?,
        private val unitPriceStr: String?,
        private val usePrettyLocalizedPrice: Boolean?,
        private val usePrettyLocalizedShipping: Boolean?,
        private val variationId: String?,
        private val attributes: List<Attribute>?,
        private val socialProofSpec: SocialProofSpec?,
        private var maxQuantityAllowed: Int,
        private var quantityInCart: Int,
        private val pricePrefix: String?,
        private val brandNewPricePrefix: String?,
        private val brandNewProductPrice: Double?,
        private val localizedBrandNewProductPrice: Price?,
        private val mfpDiscountFormattedString: String?,
        private var maxQuantityAllowedForDefaultShippingOption: Int,
) : Parcelable {
        // Flag getters written as a comparison with true turn null into false. Although they are
        // typed Boolean?, they never return null, so callers can read the result as a plain yes or
        // no. This holds for every getter below that uses the same comparison.
        fun getActiveByForce(): Boolean? = activeByForce === true
        fun getCartTaxText(): String? = cartTaxText
        fun getColor(): String? = color
        fun getColorId(): String? = colorId
        fun getColorHex(): String? = colorHex
        // Getters without a declared type take it from the field. This one returns Double? and may
        // be null, while getPrice, getRetailPrice and getShipping return a non-null Double.
        fun getCost() = cost
        fun getDeliveryGuaranteeTime(): String? = deliveryGuaranteeTime
        fun getDefaultPickupLocation(): String? = defaultPickupLocation
        fun getEnabled(): Boolean? = enabled === true
        fun getEstimatorUsed(): Int? = estimatorUsed
        fun getFbwExpressShippingOption(): String? = fbwExpressShippingOption
        fun getHasLossLeader(): Boolean? = hasLossLeader === true
        fun getHasRemovedFulfillmentExtension(): Boolean? =
                hasRemovedFulfillmentExtension === true
        fun getHasRemovedTtdExtension(): Boolean? = hasRemovedTtdExtension === true
        fun getHiddenSize(): String? = hiddenSize
        fun getHiddenColor(): String? = hiddenColor
        fun getImpressionPausedForSellerProfileVerification(): Boolean? =
                impressionPausedForSellerProfileVerification === true
        // Inventory is non-null, so an absent count has to arrive as a concrete Int such as 0.
        fun getInventory(): Int = inventory
        fun getIsBanned(): Boolean? = isBanned === true
        fun isValdeRix(): Boolean = isValdeRix
        // Unlike the flag getters, this and isStrategicMerchant return the stored value unchanged.
        // Null passes through, and callers must handle it apart from false.
        fun isStandardSize(): Boolean? = isStandardSize
        fun isStrategicMerchant(): Boolean? = isStrategicMerchant
        fun isC2c(): Boolean = isC2c
        fun getKeepDisabled(): String? = keepDisabled
        fun getLocalizedMerchantCost() = localizedMerchantCost
        fun getLocalizedMerchantPrice() = localizedMerchantPrice
        fun getLocalizedPrice() = localizedPrice
        fun getLocalizedRetailPrice() = localizedRetailPrice
        fun getLocalizedShipping() = localizedShipping
        fun getMaxFulfillmentTime() = maxFulfillmentTime
        fun getMaxTimeToDoor() = maxTimeToDoor
        fun getMerchant(): String? = merchant
        fun getMerchantDp(): String? = merchantDp
        fun getMerchantId(): String? = merchantId
        fun getMerchantIsCostBased(): Boolean? = merchantIsCostBased === true
        fun getMerchantName(): String? = merchantName
        fun getMerchantPrice() = merchantPrice
        fun getMerchantRating() = merchantRating
        fun getMerchantRatingClass(): String? = merchantRatingClass
        fun getMerchantRatingCount(): Int? = merchantRatingCount
        fun getMerchantRevShare() = merchantRevShare
        fun getMerchantShipping() = merchantShipping
        fun getMerchantSourceCurrency(): String? = merchantSourceCurrency
        fun getMerchantState(): Int? = merchantState
        fun getMinFulfillmentTime() = minFulfillmentTime
        fun getMinTimeToDoor() = minTimeToDoor
        fun getMinShippingTime() = minShippingTime
        fun getMaxShippingTime() = maxShippingTime
        fun getOriginalPrice() = originalPrice
        fun getOriginalShipping() = originalShipping
        fun getPrice() = price
        fun getProductHaltSales(): Boolean? = productHaltSales === true
        fun getProductId(): String? = productId
        fun getProductRemoved(): Boolean? = productRemoved === true
        fun getPromotionAddToCartSpec(): String? = promotionAddToCartSpec
        fun getPromotionCartSpec(): String? = promotionCartSpec

        fun getPromotionProductDetailsDiscountStripe(): String? = promotionProductDetailsDiscountStripe

        fun getQuantitySelector() = quantitySelector
        fun getRemoved(): Boolean? = removed === true
        fun getRetailPrice() = retailPrice
        fun getRetentionIncentiveTime(): String? = retentionIncentiveTime
        fun getReturnPolicyLong(): String? = returnPolicyLong
        fun getReturnPolicyShort(): String? = returnPolicyShort
        fun getSequenceId() = sequenceId
        fun getExtraPhotoSequenceId() = extraPhotoSequenceId
        fun getShipping() = shipping
        fun getShippingBeforePersonalPrice() = shippingBeforePersonalPrice
        fun getShippingCost() = shippingCost
        fun getShippingCountriesString(): String? = shippingCountriesString
        fun getShipsFrom(): String? = shipsFrom
        fun getShowVatModal(): String? = showVatModal
        fun getSize(): String? = size
        fun getSizeId(): String? = sizeId
        fun getSizeOrdering(): String? = sizeOrdering
        fun getTaxText(): String? = taxText
        fun getTaxTextDeeplink(): String? = taxTextDeeplink
        fun getUnitPriceStr(): String? = unitPriceStr
        fun getUsePrettyLocalizedPrice(): Boolean? = usePrettyLocalizedPrice === true
        fun getUsePrettyLocalizedShipping(): Boolean? = usePrettyLocalizedShipping === true
        fun getVariationId(): String? = variationId
        fun getAttributes(): List<Attribute>? = attributes
        fun getSocialProofSpec() = socialProofSpec
        // The three setters are the only way to change a Variation after construction. Each stores
        // the value as given, with no range check, so zero or negative limits are kept. A copy
        // made through a parcel holds the values as they were when written, and later calls on
        // either object do not reach the other.
        fun setMaxQuantityAllowed(maxQuantityAllowed: Int) {
                this.maxQuantityAllowed = maxQuantityAllowed
        }

        // The stored count is not checked against inventory or maxQuantityAllowed, so a count
        // above either one is kept as given.
        fun setQuantityInCart(quantityInCart: Int) {
                this.quantityInCart = quantityInCart
        }

        fun getPricePrefix(): String? = pricePrefix
        fun getBrandNewPricePrefix(): String? = brandNewPricePrefix
        fun getBrandNewProductPrice() = brandNewProductPrice
        fun getLocalizedBrandNewProductPrice() = localizedBrandNewProductPrice
        fun getMfpDiscountFormattedString(): String? = mfpDiscountFormattedString




        // Stored as given, with no comparison to maxQuantityAllowed, so this limit may be higher
        // or lower than the general one.
        fun setMaxQuantityAllowedForDefaultShippingOption(maxQuantityAllowedForDefaultShippingOption: Int) {
                this.maxQuantityAllowedForDefaultShippingOption = maxQuantityAllowedForDefaultShippingOption
        }

        // The text is built from the fields' values at the moment of the call. The quantity fields
        // therefore show whatever the setters last stored, not the values passed to the
        // constructor.
        override fun toString(): String {
                return "Variation(activeByForce=$activeByForce, cartTaxText=$cartTaxText, color=$color, colorId=$colorId, colorHex=$colorHex, cost=$cost, deliveryGuaranteeTime=$deliveryGuaranteeTime, defaultPickupLocation=$defaultPickupLocation, enabled=$enabled, estimatorUsed=$estimatorUsed, fbwExpressShippingOption=$fbwExpressShippingOption, hasLossLeader=$hasLossLeader, hasRemovedFulfillmentExtension=$hasRemovedFulfillmentExtension, hasRemovedTtdExtension=$hasRemovedTtdExtension, hiddenSize=$hiddenSize, hiddenColor=$hiddenColor, impressionPausedForSellerProfileVerification=$impressionPausedForSellerProfileVerification, inventory=$inventory, isBanned=$isBanned, isValdeRix=$isValdeRix, isStandardSize=$isStandardSize, isStrategicMerchant=$isStrategicMerchant, isC2c=$isC2c, keepDisabled=$keepDisabled, localizedMerchantCost=$localizedMerchantCost, localizedMerchantPrice=$localizedMerchantPrice, localizedPrice=$localizedPrice, localizedRetailPrice=$localizedRetailPrice, localizedShipping=$localizedShipping, maxFulfillmentTime=$maxFulfillmentTime, maxTimeToDoor=$maxTimeToDoor, merchant=$merchant, merchantDp=$merchantDp, merchantId=$merchantId, merchantIsCostBased=$merchantIsCostBased, merchantName=$merchantName, merchantPrice=$merchantPrice, merchantRating=$merchantRating, merchantRatingClass=$merchantRatingClass, merchantRatingCount=$merchantRatingCount, merchantRevShare=$merchantRevShare, merchantShipping=$merchantShipping, merchantSourceCurrency=$merchantSourceCurrency, merchantState=$merchantState, minFulfillmentTime=$minFulfillmentTime, minTimeToDoor=$minTimeToDoor, minShippingTime=$minShippingTime, maxShippingTime=$maxShippingTime, originalPrice=$originalPrice, originalShipping=$originalShipping, price=$price, productHaltSales=$productHaltSales, productId=$productId, productRemoved=$productRemoved, promotionAddToCartSpec=$promotionAddToCartSpec, promotionCartSpec=$promotionCartSpec, promotionProductDetailsDiscountStripe=$promotionProductDetailsDiscountStripe, quantitySelector=$quantitySelector, removed=$removed, retailPrice=$retailPrice, retentionIncentiveTime=$retentionIncentiveTime, returnPolicyLong=$returnPolicyLong, returnPolicyShort=$returnPolicyShort, sequenceId=$sequenceId, extraPhotoSequenceId=$extraPhotoSequenceId, shipping=$shipping, shippingBeforePersonalPrice=$shippingBeforePersonalPrice, shippingCost=$shippingCost, shippingCountriesString=$shippingCountriesString, shippingOptions=$shippingOptions, shippingPriceCountryCode=$shippingPriceCountryCode, shippingTimeString=$shippingTimeString, shipsFrom=$shipsFrom, showVatModal=$showVatModal, size=$size, sizeId=$sizeId, sizeOrdering=$sizeOrdering, taxText=$taxText, taxTextDeeplink=$taxTextDeeplink, unitPriceStr=$unitPriceStr, usePrettyLocalizedPrice=$usePrettyLocalizedPrice, usePrettyLocalizedShipping=$usePrettyLocalizedShipping, variationId=$variationId, attributes=$attributes, socialProofSpec=$socialProofSpec, maxQuantityAllowed=$maxQuantityAllowed, quantityInCart=$quantityInCart, pricePrefix=$pricePrefix, brandNewPricePrefix=$brandNewPricePrefix, brandNewProductPrice=$brandNewProductPrice, localizedBrandNewProductPrice=$localizedBrandNewProductPrice, mfpDiscountFormattedString=$mfpDiscountFormattedString)"
        }
}
