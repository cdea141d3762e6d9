package com.dorrenia.wish.api_models.core.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when inventory, price or shipping is absent, since they have no defaults. Any
 * other key may be missing, leaving null or the stated default, e.g. shipping times of 7 to 21 and
 * a sequenceId of -1. Some keys differ from the property name, e.g. localizedMerchantCost reads
 * localized_product_shipping.
 */
@Parcelize
@Serializable
data class Variation internal constructor(
    val activeByForce: Boolean? = null,
    val cartTaxText: String? = null,
    val color: String? = null,
    val colorId: String? = null,
    val colorHex: String? = null,
    val cost: Double? = null,
    val deliveryGuaranteeTime: String? = null,
    val defaultPickupLocation: String? = null,
    val enabled: Boolean? = null,
    val estimatorUsed: Int? = null,
    val fbwExpressShippingOption: String? = null,
    val hasLossLeader: Boolean? = null,
    val hasRemovedFulfillmentExtension: Boolean? = null,
    val hasRemovedTtdExtension: Boolean? = null,
    val hiddenSize: String? = null,
    val hiddenColor: String? = null,
    val impressionPausedForSellerProfileVerification: Boolean? = null,
    val inventory: Int,
    val isBanned: Boolean? = null,
    @SerialName("is_deal_dash")
    val isValdeRix: Boolean = false,
    @SerialName("is_standard_size")
    val isStandardSize: Boolean? = null,
    val isStrategicMerchant: Boolean? = null,
    @SerialName("is_c2c")
    val isC2c: Boolean = false,
    val keepDisabled: String? = null,
    @SerialName("localized_product_shipping")
    val localizedMerchantCost: Double? = null,
    @SerialName("localized_product_price")
    val localizedMerchantPrice: Double? = null,
    @SerialName("localized_price")
    val localizedPrice: Price? = null,
    val localizedRetailPrice: Price? = null,
    @SerialName("localized_shipping")
    val localizedShipping: Price? = null,
    val maxFulfillmentTime: Int? = null,
    val maxTimeToDoor: Int? = null,
    val merchant: String? = null,
    val merchantDp: String? = null,
    val merchantId: String? = null,
    val merchantIsCostBased: Boolean? = null,
    val merchantName: String? = null,
    val merchantPrice: Double? = null,
    val merchantRating: Double? = null, // Rating of merchant
    val merchantRatingClass: String? = null,
    val merchantRatingCount: Int? = null,
    val merchantRevShare: Double? = null,
    val merchantShipping: Double? = null,
    val merchantSourceCurrency: String? = null,
    val merchantState: Int? = null,
    val minFulfillmentTime: Int? = null,
    val minTimeToDoor: Int? = null,
    val minShippingTime: Int = 7,
    val maxShippingTime: Int = 21,
    val originalPrice: Double? = null,
    val originalShipping: Double? = null,
    val price: Double,
    val productHaltSales: Boolean? = null,
    val productId: String? = null, // Product id
    val productRemoved: Boolean? = null,
    val promotionAddToCartSpec: String? = null,
    val promotionCartSpec: String? = null,
    val promotionProductDetailsDiscountStripe: String? = null,
    val quantitySelector: List<QuantitySelectorSpec>? = null,
    val removed: Boolean? = null,
    val retailPrice: Double = 0.0,
    val retentionIncentiveTime: String? = null,
    val returnPolicyLong: String? = null,
    val returnPolicyShort: String? = null,
    val sequenceId: Int = -1,
    val extraPhotoSequenceId: Int? = null,
    val shipping: Double,
    val shippingBeforePersonalPrice: Double? = null,
    val shippingCost: Double? = null,
    val shippingCountriesString: String? = null,
    val shippingOptions: List<ShippingOption>? = null,
    val shippingPriceCountryCode: String? = null, // Country Code
    val shippingTimeString: String? = null,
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
    val attributes: List<Attribute>? = null
) : Parcelable {
    // Fields declared in the body are left out of equals, hashCode, copy and toString. Parcelize
    // writes only constructor properties, so after unparceling these hold their initial values
    // again.
    private val socialProofSpec: SocialProofSpec? = null
    // Must stay declared above maxQuantityAllowedForDefaultShippingOption. Body fields initialise
    // in order, so that fallback reads this value once at construction, when it is 0, and later
    // assignments here never update it.
    var maxQuantityAllowed = 0
    private var quantityInCart = -1
    private val pricePrefix: String? = null
    private val brandNewPricePrefix: String? = null
    private val brandNewProductPrice: Double? = null
    private val localizedBrandNewProductPrice: Price? = null
    private val mfpDiscountFormattedString: String? = null
    // Falls back to the selected shipping option's limit, else this variation's own limit
    var maxQuantityAllowedForDefaultShippingOption =
        shippingOptions?.selectedShippingOption()?.maxQuantityAllowed ?: maxQuantityAllowed
}
