package com.dorrenia.wish.api_models.core.product

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import com.dorrenia.wish.api_models.R
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only inventory, price and shipping are required; every other field has a default, so sparse
 * payloads still build. The default for maxQuantityAllowedForDefaultShippingOption is computed
 * from the earlier parameters at construction. If shippingOptions is present, it takes the
 * maxQuantityAllowed of the option picked by selectedShippingOption. It falls back to
 * maxQuantityAllowed when no option is picked or the list is null.
 */
@Parcelize
@Serializable
class Variation(
    private val activeByForce: Boolean? = null,
    private val cartTaxText: String? = null,
    private val color: String? = null,
    private val colorId: String? = null,
    private val colorHex: String? = null,
    private val cost: Double? = null,
    private val deliveryGuaranteeTime: String? = null,
    private val defaultPickupLocation: String? = null,
    private val enabled: Boolean? = null,
    private val estimatorUsed: Int? = null,
    private val fbwExpressShippingOption: String? = null,
    private val hasLossLeader: Boolean? = null,
    private val hasRemovedFulfillmentExtension: Boolean? = null,
    private val hasRemovedTtdExtension: Boolean? = null,
    private val hiddenSize: String? = null,
    private val hiddenColor: String? = null,
    private val impressionPausedForSellerProfileVerification: Boolean? = null,
    private val inventory: Int,
    private val isBanned: Boolean? = null,
    private val isValdeRix: Boolean = false,
    private val isStandardSize: Boolean? = null,
    private val isStrategicMerchant: Boolean? = null,
    private val isC2c: Boolean = false,
    private val keepDisabled: String? = null,
    private val localizedMerchantCost: Double? = null,
    private val localizedMerchantPrice: Double? = null,
    private val localizedPrice: Price? = null,
    private val localizedRetailPrice: Price? = null,
    private val localizedShipping: Price? = null,
    private val maxFulfillmentTime: Int? = null,
    private val maxTimeToDoor: Int? = null,
    private val merchant: String? = null,
    private val merchantDp: String? = null,
    private val merchantId: String? = null,
    private val merchantIsCostBased: Boolean? = null,
    private val merchantName: String? = null,
    private val merchantPrice: Double? = null,
    private val merchantRating: Double? = null,
    private val merchantRatingClass: String? = null,
    private val merchantRatingCount: Int? = null,
    private val merchantRevShare: Double? = null,
    private val merchantShipping: Double? = null,
    private val merchantSourceCurrency: String? = null,
    private val merchantState: Int? = null,
    private val minFulfillmentTime: Int? = null,
    private val minTimeToDoor: Int? = null,
    private val minShippingTime: Int = 7,
    private val maxShippingTime: Int = 21,
    private val originalPrice: Double? = null,
    private val originalShipping: Double? = null,
    private val price: Double,
    private val productHaltSales: Boolean? = null,
    private val productId: String? = null,
    private val productRemoved: Boolean? = null,
    private val promotionAddToCartSpec: String? = null,
    private val promotionCartSpec: String? = null,
    private val promotionProductDetailsDiscountStripe: String? = null,
    private val quantitySelector: List<QuantitySelectorSpec>? = null,
    private val removed: Boolean? = null,
    private val retailPrice: Double = 0.0,
    private val retentionIncentiveTime: String? = null,
    private val returnPolicyLong: String? = null,
    private val returnPolicyShort: String? = null,
    private val sequenceId: Int = -1,
    private val extraPhotoSequenceId: Int? = null,
    private val shipping: Double,
    private val shippingBeforePersonalPrice: Double? = null,
    private val shippingCost: Double? = null,
    private val shippingCountriesString: String? = null,
    private val shippingOptions: List<ShippingOption>? = null,
    private val shippingPriceCountryCode: String? = null,
    private val shippingTimeString: String? = null,
    private val shipsFrom: String? = null,
    private val showVatModal: String? = null,
    private val size: String? = null,
    private val sizeId: String? = null,
    private val sizeOrdering: String? = null,
    private val taxText: String? = null,
    private val taxTextDeeplink: String? = null,
    private val unitPriceStr: String? = null,
    private val usePrettyLocalizedPrice: Boolean? = null,
    private val usePrettyLocalizedShipping: Boolean? = null,
    private val variationId: String? = null,
    private val attributes: List<Attribute>? = null,
    private val socialProofSpec: SocialProofSpec? = null,
    private var maxQuantityAllowed: Int = 0,
    private var quantityInCart: Int = -1,
    private val pricePrefix: String? = null,
    private val brandNewPricePrefix: String? = null,
    private val brandNewProductPrice: Double? = null,
    private val localizedBrandNewProductPrice: Price? = null,
    private val mfpDiscountFormattedString: String? = null,
    private var maxQuantityAllowedForDefaultShippingOption: Int =
        if (shippingOptions != null) selectedShippingOption(shippingOptions)?.maxQuantityAllowed ?: maxQuantityAllowed
        else maxQuantityAllowed
):  Parcelable {

    val displayName: String
        get() = when {
            // Color comes before size here, e.g. color "Red" and size "M" give "Red, M". Null and
            // empty strings count as missing, and with neither set the result is "".
            !size.isNullOrEmpty() && !color.isNullOrEmpty() -> "$color, $size"
            !size.isNullOrEmpty() -> "$size"
            !color.isNullOrEmpty() -> "$color"
            else -> ""
        }

    fun getBrandNewPricePrefix(): String? {
        return brandNewPricePrefix
    }

    fun getBrandNewProductPrice(): Double? {
        return brandNewProductPrice
    }

    fun getMfpDiscountFormattedString(): String? {
        return mfpDiscountFormattedString
    }

    fun getLocalizedBrandNewProductPrice(): Price? {
        // A localized price is returned only when hasMoneyAttributes is true. A null price, or one
        // without money attributes, gives null, so callers never receive an unusable price.
        return if (localizedBrandNewProductPrice?.hasMoneyAttributes == true) {
            localizedBrandNewProductPrice
        } else null
    }

    // This replaces the value derived from shippingOptions at construction, and the new value is
    // carried through parceling.
    fun setMaxQuantityAllowedForDefaultShippingOption(maxQuantityAllowedForDefaultShippingOption: Int) {
        this.maxQuantityAllowedForDefaultShippingOption = maxQuantityAllowedForDefaultShippingOption
    }

    // Unlike the displayName property, this goes through localized format strings. The
    // size-and-color string receives size first, then color.
    fun displayName(context: Context): String {
        // TextUtils.isEmpty treats null and "" alike, so a variation with neither field set
        // returns "" without touching resources.
        return if (TextUtils.isEmpty(size) && TextUtils.isEmpty(color)) {
            ""
        } else if (TextUtils.isEmpty(size)) {
            context.getString(R.string.display_variation_list_color, color)
        } else if (TextUtils.isEmpty(color)) {
            context.getString(R.string.display_variation_list_size, size)
        } else {
            context.getString(R.string.display_variation_list_size_and_color, size, color)
        }
    }

    // A variation has no image resource of its own
    fun imageResource(): Int {
        return -1
    }
}
