package com.dorrenia.wish.api_models.core.product

import android.os.Parcelable
import serialization.Serializable2

/**
 * Model for one purchasable variation of a product: price, shipping, merchant, size and color
 * data. Most properties are nullable. Only inventory, isValdeRix, isC2c, minShippingTime,
 * maxShippingTime, price, retailPrice, sequenceId, shipping, maxQuantityAllowed and quantityInCart
 * must always be present.
 */
@Serializable2
class Variation(
    val activeByForce: Boolean?,
    val cartTaxText: String?,
    val color: String?,
    private val colorId: String?,
    val colorHex: String?,
    val cost: Double?,
    val deliveryGuaranteeTime: String?,
    private val defaultPickupLocation: String?,
    private val enabled: Boolean?,
    private val estimatorUsed: Int?,
    val fbwExpressShippingOption: String?,
    private val hasLossLeader: Boolean?,
    private val hasRemovedFulfillmentExtension: Boolean?,
    private val hasRemovedTtdExtension: Boolean?,
    private val hiddenSize: String?,
    private val hiddenColor: String?,
    private val impressionPausedForSellerProfileVerification: Boolean?,
    val inventory: Int,
    val isBanned: Boolean?,
    val isValdeRix: Boolean,
    val isStandardSize: Boolean?,
    val isStrategicMerchant: Boolean?,
    val isC2c: Boolean,
    private val keepDisabled: String?,
    private val localizedMerchantCost: Double?,
    private val localizedMerchantPrice: Double?,
    private val localizedPrice: Price?,
    private val localizedRetailPrice: Price?,
    private val localizedShipping: Price?,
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
    private val extraPhotoSequenceId: Int?,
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
    private val attributes: List<Attribute>?,
    val socialProofSpec: SocialProofSpec?,
    private var maxQuantityAllowed: Int,
    var quantityInCart: Int,
    val pricePrefix: String?,
    private val brandNewPricePrefix: String?,
    private val brandNewProductPrice: Double?,
    private val localizedBrandNewProductPrice: Price?,
    val mfpDiscountFormattedString: String?
) : Parcelable {

    // Folds every constructor property, private ones included, into one value in declaration
    // order, using the usual multiplier of 31. A null property contributes 0. A new constructor
    // property is left out of the hash until a line is added here. Reordering lines changes every
    // resulting value.
    override fun hashCode(): Int {
        // Seeds the fold with the first property. Boolean hashes to 1231 for true and 1237 for
        // false, so activeByForce = true starts at 1231. A null cartTaxText then gives 31 * 1231 +
        // 0 = 38161.
        var result: Int = (if ((activeByForce != null)) activeByForce.hashCode() else 0)
        result = 31 * result + (if ((cartTaxText != null)) cartTaxText.hashCode() else 0)
        result = 31 * result + (if ((color != null)) color.hashCode() else 0)
        result = 31 * result + (if ((colorId != null)) colorId.hashCode() else 0)
        result = 31 * result + (if ((colorHex != null)) colorHex.hashCode() else 0)
        // Double hashes from its bit pattern, so 0.0 and -0.0 give different values. NaN always
        // gives the same value.
        result = 31 * result + (if ((cost != null)) cost.hashCode() else 0)
        result = 31 * result + (if ((deliveryGuaranteeTime != null)) deliveryGuaranteeTime.hashCode() else 0)
        result = 31 * result + (if ((defaultPickupLocation != null)) defaultPickupLocation.hashCode() else 0)
        result = 31 * result + (if ((enabled != null)) enabled.hashCode() else 0)
        result = 31 * result + (if ((estimatorUsed != null)) estimatorUsed.hashCode() else 0)
        result = 31 * result + (if ((fbwExpressShippingOption != null)) fbwExpressShippingOption.hashCode() else 0)
        result = 31 * result + (if ((hasLossLeader != null)) hasLossLeader.hashCode() else 0)
        result = 31 * result + (if ((hasRemovedFulfillmentExtension != null)) hasRemovedFulfillmentExtension.hashCode() else 0)
        result = 31 * result + (if ((hasRemovedTtdExtension != null)) hasRemovedTtdExtension.hashCode() else 0)
        result = 31 * result + (if ((hiddenSize != null)) hiddenSize.hashCode() else 0)
        result = 31 * result + (if ((hiddenColor != null)) hiddenColor.hashCode() else 0)
        result = 31 * result + (if ((impressionPausedForSellerProfileVerification != null)) impressionPausedForSellerProfileVerification.hashCode() else 0)
        // Non-null Int properties skip the null check. An Int hashes to its own value, so
        // inventory = 5 adds exactly 5 after the multiply.
        result = 31 * result + inventory.hashCode()
        result = 31 * result + (if ((isBanned != null)) isBanned.hashCode() else 0)
        // Non-null Booleans also skip the check and always add 1231 or 1237, never 0.
        result = 31 * result + isValdeRix.hashCode()
        result = 31 * result + (if ((isStandardSize != null)) isStandardSize.hashCode() else 0)
        result = 31 * result + (if ((isStrategicMerchant != null)) isStrategicMerchant.hashCode() else 0)
        result = 31 * result + isC2c.hashCode()
        result = 31 * result + (if ((keepDisabled != null)) keepDisabled.hashCode() else 0)
        result = 31 * result + (if ((localizedMerchantCost != null)) localizedMerchantCost.hashCode() else 0)
        result = 31 * result + (if ((localizedMerchantPrice != null)) localizedMerchantPrice.hashCode() else 0)
        result = 31 * result + (if ((localizedPrice != null)) localizedPrice.hashCode() else 0)
        result = 31 * result + (if ((localizedRetailPrice != null)) localizedRetailPrice.hashCode() else 0)
        result = 31 * result + (if ((localizedShipping != null)) localizedShipping.hashCode() else 0)
        result = 31 * result + (if ((maxFulfillmentTime != null)) maxFulfillmentTime.hashCode() else 0)
        result = 31 * result + (if ((maxTimeToDoor != null)) maxTimeToDoor.hashCode() else 0)
        result = 31 * result + (if ((merchant != null)) merchant.hashCode() else 0)
        result = 31 * result + (if ((merchantDp != null)) merchantDp.hashCode() else 0)
        result = 31 * result + (if ((merchantId != null)) merchantId.hashCode() else 0)
        result = 31 * result + (if ((merchantIsCostBased != null)) merchantIsCostBased.hashCode() else 0)
        result = 31 * result + (if ((merchantName != null)) merchantName.hashCode() else 0)
        result = 31 * result + (if ((merchantPrice != null)) merchantPrice.hashCode() else 0)
        result = 31 * result + (if ((merchantRating != null)) merchantRating.hashCode() else 0)
        result = 31 * result + (if ((merchantRatingClass != null)) merchantRatingClass.hashCode() else 0)
        result = 31 * result + (if ((merchantRatingCount != null)) merchantRatingCount.hashCode() else 0)
        result = 31 * result + (if ((merchantRevShare != null)) merchantRevShare.hashCode() else 0)
        result = 31 * result + (if ((merchantShipping != null)) merchantShipping.hashCode() else 0)
        result = 31 * result + (if ((merchantSourceCurrency != null)) merchantSourceCurrency.hashCode() else 0)
        result = 31 * result + (if ((merchantState != null)) merchantState.hashCode() else 0)
        result = 31 * result + (if ((minFulfillmentTime != null)) minFulfillmentTime.hashCode() else 0)
        result = 31 * result + (if ((minTimeToDoor != null)) minTimeToDoor.hashCode() else 0)
        result = 31 * result + minShippingTime.hashCode()
        result = 31 * result + maxShippingTime.hashCode()
        result = 31 * result + (if ((originalPrice != null)) originalPrice.hashCode() else 0)
        result = 31 * result + (if ((originalShipping != null)) originalShipping.hashCode() else 0)
        // price, retailPrice and shipping are non-null Doubles and are hashed without a null
        // check.
        result = 31 * result + price.hashCode()
        result = 31 * result + (if ((productHaltSales != null)) productHaltSales.hashCode() else 0)
        result = 31 * result + (if ((productId != null)) productId.hashCode() else 0)
        result = 31 * result + (if ((productRemoved != null)) productRemoved.hashCode() else 0)
        result = 31 * result + (if ((promotionAddToCartSpec != null)) promotionAddToCartSpec.hashCode() else 0)
        result = 31 * result + (if ((promotionCartSpec != null)) promotionCartSpec.hashCode() else 0)
        result = 31 * result + (if ((promotionProductDetailsDiscountStripe != null)) promotionProductDetailsDiscountStripe.hashCode() else 0)
        // List hashes depend on their elements and the element order. An empty list hashes to 1,
        // so it differs from a null quantitySelector, which adds 0.
        result = 31 * result + (if ((quantitySelector != null)) quantitySelector.hashCode() else 0)
        result = 31 * result + (if ((removed != null)) removed.hashCode() else 0)
        result = 31 * result + retailPrice.hashCode()
        result = 31 * result + (if ((retentionIncentiveTime != null)) retentionIncentiveTime.hashCode() else 0)
        result = 31 * result + (if ((returnPolicyLong != null)) returnPolicyLong.hashCode() else 0)
        result = 31 * result + (if ((returnPolicyShort != null)) returnPolicyShort.hashCode() else 0)
        result = 31 * result + sequenceId.hashCode()
        result = 31 * result + (if ((extraPhotoSequenceId != null)) extraPhotoSequenceId.hashCode() else 0)
        result = 31 * result + shipping.hashCode()
        result = 31 * result + (if ((shippingBeforePersonalPrice != null)) shippingBeforePersonalPrice.hashCode() else 0)
        result = 31 * result + (if ((shippingCost != null)) shippingCost.hashCode() else 0)
        result = 31 * result + (if ((shippingCountriesString != null)) shippingCountriesString.hashCode() else 0)
        // shippingOptions follows the same List rule: same elements in another order give a
        // different value.
        result = 31 * result + (if ((shippingOptions != null)) shippingOptions.hashCode() else 0)
        result = 31 * result + (if ((shippingPriceCountryCode != null)) shippingPriceCountryCode.hashCode() else 0)
        result = 31 * result + (if ((shippingTimeString != null)) shippingTimeString.hashCode() else 0)
        result = 31 * result + (if ((shipsFrom != null)) shipsFrom.hashCode() else 0)
        result = 31 * result + (if ((showVatModal != null)) showVatModal.hashCode() else 0)
        result = 31 * result + (if ((size != null)) size.hashCode() else 0)
        result = 31 * result + (if ((sizeId != null)) sizeId.hashCode() else 0)
        result = 31 * result + (if ((sizeOrdering != null)) sizeOrdering.hashCode() else 0)
        result = 31 * result + (if ((taxText != null)) taxText.hashCode() else 0)
        result = 31 * result + (if ((taxTextDeeplink != null)) taxTextDeeplink.hashCode() else 0)
        result = 31 * result + (if ((unitPriceStr != null)) unitPriceStr.hashCode() else 0)
        result = 31 * result + (if ((usePrettyLocalizedPrice != null)) usePrettyLocalizedPrice.hashCode() else 0)
        result = 31 * result + (if ((usePrettyLocalizedShipping != null)) usePrettyLocalizedShipping.hashCode() else 0)
        result = 31 * result + (if ((variationId != null)) variationId.hashCode() else 0)
        result = 31 * result + (if ((attributes != null)) attributes.hashCode() else 0)
        result = 31 * result + (if ((socialProofSpec != null)) socialProofSpec.hashCode() else 0)
        // maxQuantityAllowed and quantityInCart are vars. Assigning either one changes this hash.
        // An instance kept in a hash-based set or map key must not have them reassigned while it
        // is stored there.
        result = 31 * result + maxQuantityAllowed.hashCode()
        result = 31 * result + quantityInCart.hashCode()
        result = 31 * result + (if ((pricePrefix != null)) pricePrefix.hashCode() else 0)
        result = 31 * result + (if ((brandNewPricePrefix != null)) brandNewPricePrefix.hashCode() else 0)
        result = 31 * result + (if ((brandNewProductPrice != null)) brandNewProductPrice.hashCode() else 0)
        result = 31 * result + (if ((localizedBrandNewProductPrice != null)) localizedBrandNewProductPrice.hashCode() else 0)
        result = 31 * result + (if ((mfpDiscountFormattedString != null)) mfpDiscountFormattedString.hashCode() else 0)
        // The multiply-and-add steps wrap on Int overflow without error. The returned value can
        // therefore be any Int, including a negative one.
        return result
    }

}
