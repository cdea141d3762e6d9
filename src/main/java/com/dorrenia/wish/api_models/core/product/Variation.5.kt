package com.dorrenia.wish.api_models.core.product

import Bs.n_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so
 * maxQuantityAllowedForDefaultShippingOption is not carried through a Parcel and reads back as 0
 * on the receiving side. The generated hashCode() is kept and agrees with the hand-written
 * equals() below.
 */
@n_2
@Parcelize
data class Variation(
    val activeByForce: Boolean?,
    val cartTaxText: String?,
    val color: String?,
    val colorId: String?,
    val colorHex: String?,
    val cost: Double?,
    val deliveryGuaranteeTime: String?,
    val defaultPickupLocation: String?,
    val enabled: Boolean?,
    val estimatorUsed: Int?,
    val fbwExpressShippingOption: String?,
    val hasLossLeader: Boolean?,
    val hasRemovedFulfillmentExtension: Boolean?,
    val hasRemovedTtdExtension: Boolean?,
    val hiddenSize: String?,
    val hiddenColor: String?,
    val impressionPausedForSellerProfileVerification: Boolean?,
    val inventory: Int,
    val isBanned: Boolean?,
    val isValdeRix: Boolean,
    val isStandardSize: Boolean?,
    val isStrategicMerchant: Boolean?,
    val isC2c: Boolean,
    val keepDisabled: String?,
    val localizedMerchantCost: Double?,
    val localizedMerchantPrice: Double?,
    val localizedPrice: Price?,
    val localizedRetailPrice: Price?,
    val localizedShipping: Price?,
    val maxFulfillmentTime: Int?,
    val maxTimeToDoor: Int?,
    val merchant: String?,
    val merchantDp: String?,
    val merchantId: String?,
    val merchantIsCostBased: Boolean?,
    val merchantName: String?,
    val merchantPrice: Double?,
    val merchantRating: Double?,
    val merchantRatingClass: String?,
    val merchantRatingCount: Int?,
    val merchantRevShare: Double?,
    val merchantShipping: Double?,
    val merchantSourceCurrency: String?,
    val merchantState: Int?,
    val minFulfillmentTime: Int?,
    val minTimeToDoor: Int?,
    val minShippingTime: Int,
    val maxShippingTime: Int,
    val originalPrice: Double?,
    val originalShipping: Double?,
    val price: Double,
    val productHaltSales: Boolean?,
    val productId: String?,
    val productRemoved: Boolean?,
    val promotionAddToCartSpec: String?,
    val promotionCartSpec: String?,
    val promotionProductDetailsDiscountStripe: String?,
    val quantitySelector: List<QuantitySelectorSpec>?,
    val removed: Boolean?,
    val retailPrice: Double,
    val retentionIncentiveTime: String?,
    val returnPolicyLong: String?,
    val returnPolicyShort: String?,
    val sequenceId: Int,
    val extraPhotoSequenceId: Int?,
    val shipping: Double,
    val shippingBeforePersonalPrice: Double?,
    val shippingCost: Double?,
    val shippingCountriesString: String?,
    val shippingOptions: List<ShippingOption>?,
    val shippingPriceCountryCode: String?,
    val shippingTimeString: String?,
    val shipsFrom: String?,
    val showVatModal: String?,
    val size: String?,
    val sizeId: String?,
    val sizeOrdering: String?,
    val taxText: String?,
    val taxTextDeeplink: String?,
    val unitPriceStr: String?,
    val usePrettyLocalizedPrice: Boolean?,
    val usePrettyLocalizedShipping: Boolean?,
    val variationId: String?,
    val attributes: List<Attribute>?,
    val socialProofSpec: SocialProofSpec?,
    var maxQuantityAllowed: Int,
    var quantityInCart: Int,
    val pricePrefix: String?,
    val brandNewPricePrefix: String?,
    val brandNewProductPrice: Double?,
    val localizedBrandNewProductPrice: Price?,
    val mfpDiscountFormattedString: String?

) : Parcelable {
    // Not part of the constructor, so it is left out of copy() and equals().
    var maxQuantityAllowedForDefaultShippingOption: Int = 0

                // Every constructor property is compared. A property added to the constructor must
                // also get a check here, or two variations that differ only in it will compare
                // equal while their hashCode() values differ.
                override fun equals(other: Any?): Boolean {
        // Same instance: skips the field-by-field comparison.
        if (this === other) return true
        // Variation is a final data class, so this check passes only for another Variation and
        // equality stays symmetric.
        if (other !is Variation) return false
        if (activeByForce != other.activeByForce) return false
        if (cartTaxText != other.cartTaxText) return false
        if (color != other.color) return false
        if (colorId != other.colorId) return false
        if (colorHex != other.colorHex) return false
        // Nullable Double fields are boxed, so != calls Double.equals(). It already treats NaN as
        // equal and keeps 0.0 apart from -0.0, which matches the compareTo checks on price,
        // retailPrice and shipping. A null matches only another null.
        if (cost != other.cost) return false
        if (deliveryGuaranteeTime != other.deliveryGuaranteeTime) return false
        if (defaultPickupLocation != other.defaultPickupLocation) return false
        if (enabled != other.enabled) return false
        if (estimatorUsed != other.estimatorUsed) return false
        if (fbwExpressShippingOption != other.fbwExpressShippingOption) return false
        if (hasLossLeader != other.hasLossLeader) return false
        if (hasRemovedFulfillmentExtension != other.hasRemovedFulfillmentExtension) return false
        if (hasRemovedTtdExtension != other.hasRemovedTtdExtension) return false
        if (hiddenSize != other.hiddenSize) return false
        if (hiddenColor != other.hiddenColor) return false
        if (impressionPausedForSellerProfileVerification != other.impressionPausedForSellerProfileVerification) return false
        if (inventory != other.inventory) return false
        if (isBanned != other.isBanned) return false
        if (isValdeRix != other.isValdeRix) return false
        if (isStandardSize != other.isStandardSize) return false
        if (isStrategicMerchant != other.isStrategicMerchant) return false
        if (isC2c != other.isC2c) return false
        if (keepDisabled != other.keepDisabled) return false
        if (localizedMerchantCost != other.localizedMerchantCost) return false
        if (localizedMerchantPrice != other.localizedMerchantPrice) return false
        if (localizedPrice != other.localizedPrice) return false
        if (localizedRetailPrice != other.localizedRetailPrice) return false
        if (localizedShipping != other.localizedShipping) return false
        if (maxFulfillmentTime != other.maxFulfillmentTime) return false
        if (maxTimeToDoor != other.maxTimeToDoor) return false
        if (merchant != other.merchant) return false
        if (merchantDp != other.merchantDp) return false
        if (merchantId != other.merchantId) return false
        if (merchantIsCostBased != other.merchantIsCostBased) return false
        if (merchantName != other.merchantName) return false
        if (merchantPrice != other.merchantPrice) return false
        if (merchantRating != other.merchantRating) return false
        if (merchantRatingClass != other.merchantRatingClass) return false
        if (merchantRatingCount != other.merchantRatingCount) return false
        if (merchantRevShare != other.merchantRevShare) return false
        if (merchantShipping != other.merchantShipping) return false
        if (merchantSourceCurrency != other.merchantSourceCurrency) return false
        if (merchantState != other.merchantState) return false
        if (minFulfillmentTime != other.minFulfillmentTime) return false
        if (minTimeToDoor != other.minTimeToDoor) return false
        if (minShippingTime != other.minShippingTime) return false
        if (maxShippingTime != other.maxShippingTime) return false
        if (originalPrice != other.originalPrice) return false
        if (originalShipping != other.originalShipping) return false
        // Non-null Double fields use compareTo instead of != because primitive != follows IEEE
        // rules: NaN != NaN would be true, so a Variation with price NaN would not equal itself.
        // It would also call 0.0 and -0.0 equal while hashCode() tells them apart. compareTo
        // matches Double.equals(): NaN equals NaN, and 0.0 differs from -0.0. For example, price
        // 0.0 against -0.0 gives compareTo 1, so the two variations are unequal.
        if (price.compareTo(other.price) != 0) return false
        if (productHaltSales != other.productHaltSales) return false
        if (productId != other.productId) return false
        if (productRemoved != other.productRemoved) return false
        if (promotionAddToCartSpec != other.promotionAddToCartSpec) return false
        if (promotionCartSpec != other.promotionCartSpec) return false
        if (promotionProductDetailsDiscountStripe != other.promotionProductDetailsDiscountStripe) return false
        // List equality is element by element and order matters, so the same quantity selectors in
        // a different order make two variations unequal. A null list differs from an empty list.
        if (quantitySelector != other.quantitySelector) return false
        if (removed != other.removed) return false
        if (retailPrice.compareTo(other.retailPrice) != 0) return false
        if (retentionIncentiveTime != other.retentionIncentiveTime) return false
        if (returnPolicyLong != other.returnPolicyLong) return false
        if (returnPolicyShort != other.returnPolicyShort) return false
        if (sequenceId != other.sequenceId) return false
        if (extraPhotoSequenceId != other.extraPhotoSequenceId) return false
        if (shipping.compareTo(other.shipping) != 0) return false
        if (shippingBeforePersonalPrice != other.shippingBeforePersonalPrice) return false
        if (shippingCost != other.shippingCost) return false
        if (shippingCountriesString != other.shippingCountriesString) return false
        if (shippingOptions != other.shippingOptions) return false
        if (shippingPriceCountryCode != other.shippingPriceCountryCode) return false
        if (shippingTimeString != other.shippingTimeString) return false
        if (shipsFrom != other.shipsFrom) return false
        if (showVatModal != other.showVatModal) return false
        if (size != other.size) return false
        if (sizeId != other.sizeId) return false
        if (sizeOrdering != other.sizeOrdering) return false
        if (taxText != other.taxText) return false
        if (taxTextDeeplink != other.taxTextDeeplink) return false
        if (unitPriceStr != other.unitPriceStr) return false
        if (usePrettyLocalizedPrice != other.usePrettyLocalizedPrice) return false
        if (usePrettyLocalizedShipping != other.usePrettyLocalizedShipping) return false
        if (variationId != other.variationId) return false
        if (attributes != other.attributes) return false
        if (socialProofSpec != other.socialProofSpec) return false
        // maxQuantityAllowed and quantityInCart are vars but still take part in equality and the
        // generated hashCode(). Changing either while the object sits in a HashSet or is a HashMap
        // key leaves it in the wrong bucket, so it can no longer be found there.
        if (maxQuantityAllowed != other.maxQuantityAllowed) return false
        if (quantityInCart != other.quantityInCart) return false
        if (pricePrefix != other.pricePrefix) return false
        if (brandNewPricePrefix != other.brandNewPricePrefix) return false
        if (brandNewProductPrice != other.brandNewProductPrice) return false
        if (localizedBrandNewProductPrice != other.localizedBrandNewProductPrice) return false
        if (mfpDiscountFormattedString != other.mfpDiscountFormattedString) return false
        // Reached only when every compared field matched.
        return true
    }

}
