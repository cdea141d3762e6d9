/*
 * Holds one product variation as decoded by kotlinx.serialization, and can be written to an
 * Android Parcel through the Parcelable that Parcelize generates, which writes and restores only
 * the constructor properties. The two displayName members build a label from size and color: one
 * as plain text, and one through string resources of the given Context. imageResource returns a
 * constant, and the inStock extension reads inventory. The hand-written equals, hashCode and
 * toString each walk every constructor property in declaration order and leave out
 * maxQuantityAllowedForDefaultShippingOption. That property is set once when the constructor runs,
 * so a later write to maxQuantityAllowed does not change it. Because it is not parcelled, an
 * unparcelled copy recomputes it from the restored values and drops any value that was assigned to
 * it.
 */
package com.dorrenia.wish.api_models.core.product

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import com.dorrenia.wish.api_models.R
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only inventory, price and shipping are required; every other field has a default, so sparse
 * payloads still build. The default for maxQuantityAllowedForDefaultShippingOption is computed
 * from the earlier parameters at construction. If shippingOptions is present, it takes the
 * maxQuantityAllowed of the option picked by selectedShippingOption. It falls back to
 * maxQuantityAllowed when no option is picked or the list is null.
 *
 * Decoding fails when inventory, price or shipping is absent, since they have no defaults. Any
 * other key may be missing, leaving null or the stated default, e.g. shipping times of 7 to 21 and
 * a sequenceId of -1.
 */
@Serializable
@Parcelize
class Variation(
    @SerialName("active_by_force") val activeByForce: Boolean? = null,
    @SerialName("cart_tax_text") val cartTaxText: String? = null,
    val color: String? = null,
    @SerialName("color_id") val colorId: String? = null,
    @SerialName("color_hex") val colorHex: String? = null,
    val cost: Double? = null,
    @SerialName("delivery_guarantee_time") val deliveryGuaranteeTime: String? = null,
    @SerialName("default_pickup_location") val defaultPickupLocation: String? = null,
    val enabled: Boolean? = null,
    @SerialName("estimator_used") val estimatorUsed: Int? = null,
    @SerialName("fbw_express_shipping_option")
    val fbwExpressShippingOption: String? = null,
    @SerialName("has_loss_leader") val hasLossLeader: Boolean? = null,
    @SerialName("has_removed_fulfillment_extension")
    val hasRemovedFulfillmentExtension: Boolean? = null,
    @SerialName("has_removed_ttd_extension")
    val hasRemovedTtdExtension: Boolean? = null,
    @SerialName("hidden_size") val hiddenSize: String? = null,
    @SerialName("hidden_color") val hiddenColor: String? = null,
    @SerialName("impression_paused_for_seller_profile_verification")
    val impressionPausedForSellerProfileVerification: Boolean? = null,
    val inventory: Int,
    @SerialName("is_banned") val isBanned: Boolean? = null,
    @SerialName("is_deal_dash") val isValdeRix: Boolean = false,
    @SerialName("is_standard_size") val isStandardSize: Boolean? = null,
    @SerialName("is_strategic_merchant") val isStrategicMerchant: Boolean? = null,
    @SerialName("is_c2c") val isC2c: Boolean = false,
    @SerialName("keep_disabled") val keepDisabled: String? = null,
    @SerialName("localized_merchant_cost") val localizedMerchantCost: Double? = null,
    @SerialName("localized_merchant_price") val localizedMerchantPrice: Double? = null,
    @SerialName("localized_price") val localizedPrice: Price? = null,
    @SerialName("localized_retail_price") val localizedRetailPrice: Price? = null,
    @SerialName("localized_shipping") val localizedShipping: Price? = null,
    @SerialName("max_fulfillment_time") val maxFulfillmentTime: Int? = null,
    @SerialName("max_time_to_door") val maxTimeToDoor: Int? = null,
    val merchant: String? = null,
    @SerialName("merchant_dp") val merchantDp: String? = null,
    @SerialName("merchant_id") val merchantId: String? = null,
    @SerialName("merchant_is_cost_based") val merchantIsCostBased: Boolean? = null,
    @SerialName("merchant_name") val merchantName: String? = null,
    @SerialName("merchant_price") val merchantPrice: Double? = null,
    @SerialName("merchant_rating") val merchantRating: Double? = null,
    @SerialName("merchant_rating_class") val merchantRatingClass: String? = null,
    @SerialName("merchant_rating_count") val merchantRatingCount: Int? = null,
    @SerialName("merchant_rev_share") val merchantRevShare: Double? = null,
    @SerialName("merchant_shipping") val merchantShipping: Double? = null,
    @SerialName("merchant_source_currency")
    val merchantSourceCurrency: String? = null,
    @SerialName("merchant_state") val merchantState: Int? = null,
    @SerialName("min_fulfillment_time") val minFulfillmentTime: Int? = null,
    @SerialName("min_time_to_door") val minTimeToDoor: Int? = null,
    @SerialName("min_shipping_time") val minShippingTime: Int = 7,
    @SerialName("max_shipping_time") val maxShippingTime: Int = 21,
    @SerialName("original_price") val originalPrice: Double? = null,
    @SerialName("original_shipping") val originalShipping: Double? = null,
    val price: Double,
    @SerialName("product_halt_sales") val productHaltSales: Boolean? = null,
    @SerialName("product_id") val productId: String? = null,
    @SerialName("product_removed") val productRemoved: Boolean? = null,
    @SerialName("promotion_add_to_cart_spec")
    val promotionAddToCartSpec: String? = null,
    @SerialName("promotion_cart_spec") val promotionCartSpec: String? = null,
    @SerialName("promotion_product_details_discount_stripe")
    val promotionProductDetailsDiscountStripe: String? = null,
    @SerialName("quantity_selector")
    val quantitySelector: List<QuantitySelectorSpec>? = null,
    val removed: Boolean? = null,
    @SerialName("retail_price") val retailPrice: Double = 0.0,
    @SerialName("retention_incentive_time")
    val retentionIncentiveTime: String? = null,
    @SerialName("return_policy_long") val returnPolicyLong: String? = null,
    @SerialName("return_policy_short") val returnPolicyShort: String? = null,
    @SerialName("sequence_id") val sequenceId: Int = -1,
    @SerialName("extra_photo_sequence_id") val extraPhotoSequenceId: Int? = null,
    val shipping: Double,
    @SerialName("shipping_before_personal_price")
    val shippingBeforePersonalPrice: Double? = null,
    @SerialName("shipping_cost") val shippingCost: Double? = null,
    @SerialName("shipping_countries_string")
    val shippingCountriesString: String? = null,
    @SerialName("shipping_options") val shippingOptions: List<ShippingOption>? = null,
    @SerialName("shipping_price_country_code")
    val shippingPriceCountryCode: String? = null,
    @SerialName("shipping_time_string") val shippingTimeString: String? = null,
    @SerialName("ships_from") val shipsFrom: String? = null,
    @SerialName("show_vat_modal") val showVatModal: String? = null,
    val size: String? = null,
    @SerialName("size_id") val sizeId: String? = null,
    @SerialName("size_ordering") val sizeOrdering: String? = null,
    @SerialName("tax_text") val taxText: String? = null,
    @SerialName("tax_text_deeplink") val taxTextDeeplink: String? = null,
    @SerialName("unit_price_str") val unitPriceStr: String? = null,
    @SerialName("use_pretty_localized_price")
    val usePrettyLocalizedPrice: Boolean? = null,
    @SerialName("use_pretty_localized_shipping")
    val usePrettyLocalizedShipping: Boolean? = null,
    @SerialName("variation_id") val variationId: String? = null,
    val attributes: List<Attribute>? = null,
    @SerialName("social_proof_spec")
    val socialProofSpec: SocialProofSpec? = null,
    @SerialName("max_quantity_allowed")
    var maxQuantityAllowed: Int = 0,
    @SerialName("quantity_in_cart") var quantityInCart: Int = -1,
    @SerialName("price_prefix") val pricePrefix: String? = null,
    @SerialName("brand_new_price_prefix")
    val brandNewPricePrefix: String? = null,
    @SerialName("brand_new_product_price")
    val brandNewProductPrice: Double? = null,
    @SerialName("localized_brand_new_product_price")
    val localizedBrandNewProductPrice: Price? = null,
    @SerialName("mfp_discount_formatted_string")
    val mfpDiscountFormattedString: String? = null
) : Parcelable {
    // Falls back to the variation's own limit when no shipping option is selected
    @IgnoredOnParcel
    var maxQuantityAllowedForDefaultShippingOption: Int =
        shippingOptions?.selectedShippingOption()?.maxQuantityAllowed ?: maxQuantityAllowed

    // Computed on every read from the current size and color, with no backing field, so neither
    // serialization nor the parcel carries it; null and empty strings both count as absent.
    // Example: color "Red" with size "M" gives "Red, M", size "M" alone gives "M", and neither
    // gives an empty string.
    val displayName: String
        get() = when {
            // Color comes before size here, the reverse of the argument order that
            // displayName(Context) passes to the size-and-color string resource.
            !size.isNullOrEmpty() && !color.isNullOrEmpty() -> "$color, $size"
            // Size alone is reached only when color is null or empty, because the both-present
            // case matched first; the template yields the size text unchanged.
            !size.isNullOrEmpty() -> "$size"
            // Reached only when size is null or empty and color has text.
            !color.isNullOrEmpty() -> "$color"
            else -> ""
        }

    // Follows the same four cases as the displayName property but formats through string
    // resources, so the exact wording and punctuation come from the resources resolved for this
    // Context. TextUtils.isEmpty treats null and "" alike, matching the property's isNullOrEmpty
    // checks.
    fun displayName(context: Context): String {
        // When both are absent this returns an empty string without touching resources, so no
        // string resource is needed for that case.
        return if (TextUtils.isEmpty(size) && TextUtils.isEmpty(color)) {
            ""
        } else if (TextUtils.isEmpty(size)) {
            // Only color has text here, and it fills the resource's single format argument.
            context.getString(R.string.display_variation_list_color, color)
        } else if (TextUtils.isEmpty(color)) {
            // Only size has text here, and it fills the resource's single format argument.
            context.getString(R.string.display_variation_list_size, size)
        } else {
            // Size is passed first and color second, so the resource's placeholders must take them
            // in that order.
            context.getString(R.string.display_variation_list_size_and_color, size, color)
        }
    }

    // A variation has no image resource of its own
    fun imageResource(): Int {
        // The result is the same for every variation, whatever its fields hold, so callers testing
        // for -1 always take the no-image path.
        return -1
    }

                // Compares every constructor property in declaration order and returns false at
                // the first mismatch; the same reference short-circuits to true, and any object
                // that is not a Variation gives false. maxQuantityAllowedForDefaultShippingOption
                // is not compared, so two objects that differ only there are equal. A property
                // added to the constructor needs a line here, in hashCode and in toString, because
                // equal objects must also give equal hashes.
                override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Variation) return false
        // Nullable properties compare with !=, which is null-safe in Kotlin: two nulls are equal,
        // and null never equals a value.
        if (activeByForce != other.activeByForce) return false
        if (cartTaxText != other.cartTaxText) return false
        if (color != other.color) return false
        if (colorId != other.colorId) return false
        if (colorHex != other.colorHex) return false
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
        // inventory is a non-null Int, so no null case arises here; the same holds for the other
        // non-null properties further down.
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
        // The three non-null Double properties, price, retailPrice and shipping, go through
        // compareTo rather than !=, and only a result of 0 counts as equal.
        if (price.compareTo(other.price) != 0) return false
        if (productHaltSales != other.productHaltSales) return false
        if (productId != other.productId) return false
        if (productRemoved != other.productRemoved) return false
        if (promotionAddToCartSpec != other.promotionAddToCartSpec) return false
        if (promotionCartSpec != other.promotionCartSpec) return false
        if (promotionProductDetailsDiscountStripe != other.promotionProductDetailsDiscountStripe) return false
        // Lists compare by size and then element by element in order. The same selectors in a
        // different order therefore make two variations unequal, and a null list never equals an
        // empty one.
        if (quantitySelector != other.quantitySelector) return false
        if (removed != other.removed) return false
        // retailPrice defaults to 0.0 when the key is absent, so a payload without it matches one
        // that sends 0.0 explicitly.
        if (retailPrice.compareTo(other.retailPrice) != 0) return false
        if (retentionIncentiveTime != other.retentionIncentiveTime) return false
        if (returnPolicyLong != other.returnPolicyLong) return false
        if (returnPolicyShort != other.returnPolicyShort) return false
        // sequenceId defaults to -1 when absent, so a missing key and an explicit -1 compare
        // equal.
        if (sequenceId != other.sequenceId) return false
        if (extraPhotoSequenceId != other.extraPhotoSequenceId) return false
        if (shipping.compareTo(other.shipping) != 0) return false
        if (shippingBeforePersonalPrice != other.shippingBeforePersonalPrice) return false
        if (shippingCost != other.shippingCost) return false
        if (shippingCountriesString != other.shippingCountriesString) return false
        // Shipping options compare with the same ordered, element-by-element list rule, using each
        // option's own equals.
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
        // maxQuantityAllowed and quantityInCart are vars, so equals for the same two objects can
        // change after either one is reassigned.
        if (maxQuantityAllowed != other.maxQuantityAllowed) return false
        if (quantityInCart != other.quantityInCart) return false
        if (pricePrefix != other.pricePrefix) return false
        if (brandNewPricePrefix != other.brandNewPricePrefix) return false
        if (brandNewProductPrice != other.brandNewProductPrice) return false
        if (localizedBrandNewProductPrice != other.localizedBrandNewProductPrice) return false
        if (mfpDiscountFormattedString != other.mfpDiscountFormattedString) return false
        return true
    }

    // Folds each property in declaration order as result = 31 * result + h, where a null
    // contributes 0; Int overflow wraps around silently. Example: activeByForce = true seeds the
    // result with Boolean.hashCode 1231, and a null cartTaxText then gives 31 * 1231 + 0 = 38161.
    override fun hashCode(): Int {
        // The first property seeds the result directly instead of being multiplied, so a null
        // activeByForce starts the fold at 0.
        var result: Int = (if ((activeByForce != null)) activeByForce.hashCode() else 0)
        result = 31 * result + (if ((cartTaxText != null)) cartTaxText.hashCode() else 0)
        result = 31 * result + (if ((color != null)) color.hashCode() else 0)
        result = 31 * result + (if ((colorId != null)) colorId.hashCode() else 0)
        result = 31 * result + (if ((colorHex != null)) colorHex.hashCode() else 0)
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
        // Non-null properties such as inventory skip the null check and add their hash directly;
        // an Int hashes to its own value, so an inventory of 5 adds 5.
        result = 31 * result + inventory.hashCode()
        result = 31 * result + (if ((isBanned != null)) isBanned.hashCode() else 0)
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
        // price is hashed with Double.hashCode, while equals compares it with compareTo.
        result = 31 * result + price.hashCode()
        result = 31 * result + (if ((productHaltSales != null)) productHaltSales.hashCode() else 0)
        result = 31 * result + (if ((productId != null)) productId.hashCode() else 0)
        result = 31 * result + (if ((productRemoved != null)) productRemoved.hashCode() else 0)
        result = 31 * result + (if ((promotionAddToCartSpec != null)) promotionAddToCartSpec.hashCode() else 0)
        result = 31 * result + (if ((promotionCartSpec != null)) promotionCartSpec.hashCode() else 0)
        result = 31 * result + (if ((promotionProductDetailsDiscountStripe != null)) promotionProductDetailsDiscountStripe.hashCode() else 0)
        // A null list adds 0, but an empty list adds 1 under the List hash contract, so null and
        // empty hash differently, just as they compare unequal.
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
        // The list hash depends on each element's hashCode and on their order, which matches the
        // ordered comparison in equals.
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
        // Both vars feed the hash here. Reassigning maxQuantityAllowed or quantityInCart while the
        // object is a key in a hash-based set or map leaves it filed under its old hash.
        result = 31 * result + maxQuantityAllowed.hashCode()
        result = 31 * result + quantityInCart.hashCode()
        result = 31 * result + (if ((pricePrefix != null)) pricePrefix.hashCode() else 0)
        result = 31 * result + (if ((brandNewPricePrefix != null)) brandNewPricePrefix.hashCode() else 0)
        result = 31 * result + (if ((brandNewProductPrice != null)) brandNewProductPrice.hashCode() else 0)
        result = 31 * result + (if ((localizedBrandNewProductPrice != null)) localizedBrandNewProductPrice.hashCode() else 0)
        result = 31 * result + (if ((mfpDiscountFormattedString != null)) mfpDiscountFormattedString.hashCode() else 0)
        // maxQuantityAllowedForDefaultShippingOption never enters the hash, which keeps it
        // consistent with equals.
        return result
    }

        // Prints every constructor property as name=value in declaration order, using each nested
        // object's own toString; neither maxQuantityAllowedForDefaultShippingOption nor
        // displayName appears.
        override fun toString(): String {
                // An absent nullable property prints as the text null, so this output cannot tell
                // a null string from the string "null".
                return "Variation(activeByForce=$activeByForce, cartTaxText=$cartTaxText, color=$color, colorId=$colorId, colorHex=$colorHex, cost=$cost, deliveryGuaranteeTime=$deliveryGuaranteeTime, defaultPickupLocation=$defaultPickupLocation, enabled=$enabled, estimatorUsed=$estimatorUsed, fbwExpressShippingOption=$fbwExpressShippingOption, hasLossLeader=$hasLossLeader, hasRemovedFulfillmentExtension=$hasRemovedFulfillmentExtension, hasRemovedTtdExtension=$hasRemovedTtdExtension, hiddenSize=$hiddenSize, hiddenColor=$hiddenColor, impressionPausedForSellerProfileVerification=$impressionPausedForSellerProfileVerification, inventory=$inventory, isBanned=$isBanned, isValdeRix=$isValdeRix, isStandardSize=$isStandardSize, isStrategicMerchant=$isStrategicMerchant, isC2c=$isC2c, keepDisabled=$keepDisabled, localizedMerchantCost=$localizedMerchantCost, localizedMerchantPrice=$localizedMerchantPrice, localizedPrice=$localizedPrice, localizedRetailPrice=$localizedRetailPrice, localizedShipping=$localizedShipping, maxFulfillmentTime=$maxFulfillmentTime, maxTimeToDoor=$maxTimeToDoor, merchant=$merchant, merchantDp=$merchantDp, merchantId=$merchantId, merchantIsCostBased=$merchantIsCostBased, merchantName=$merchantName, merchantPrice=$merchantPrice, merchantRating=$merchantRating, merchantRatingClass=$merchantRatingClass, merchantRatingCount=$merchantRatingCount, merchantRevShare=$merchantRevShare, merchantShipping=$merchantShipping, merchantSourceCurrency=$merchantSourceCurrency, merchantState=$merchantState, minFulfillmentTime=$minFulfillmentTime, minTimeToDoor=$minTimeToDoor, minShippingTime=$minShippingTime, maxShippingTime=$maxShippingTime, originalPrice=$originalPrice, originalShipping=$originalShipping, price=$price, productHaltSales=$productHaltSales, productId=$productId, productRemoved=$productRemoved, promotionAddToCartSpec=$promotionAddToCartSpec, promotionCartSpec=$promotionCartSpec, promotionProductDetailsDiscountStripe=$promotionProductDetailsDiscountStripe, quantitySelector=$quantitySelector, removed=$removed, retailPrice=$retailPrice, retentionIncentiveTime=$retentionIncentiveTime, returnPolicyLong=$returnPolicyLong, returnPolicyShort=$returnPolicyShort, sequenceId=$sequenceId, extraPhotoSequenceId=$extraPhotoSequenceId, shipping=$shipping, shippingBeforePersonalPrice=$shippingBeforePersonalPrice, shippingCost=$shippingCost, shippingCountriesString=$shippingCountriesString, shippingOptions=$shippingOptions, shippingPriceCountryCode=$shippingPriceCountryCode, shippingTimeString=$shippingTimeString, shipsFrom=$shipsFrom, showVatModal=$showVatModal, size=$size, sizeId=$sizeId, sizeOrdering=$sizeOrdering, taxText=$taxText, taxTextDeeplink=$taxTextDeeplink, unitPriceStr=$unitPriceStr, usePrettyLocalizedPrice=$usePrettyLocalizedPrice, usePrettyLocalizedShipping=$usePrettyLocalizedShipping, variationId=$variationId, attributes=$attributes, socialProofSpec=$socialProofSpec, maxQuantityAllowed=$maxQuantityAllowed, quantityInCart=$quantityInCart, pricePrefix=$pricePrefix, brandNewPricePrefix=$brandNewPricePrefix, brandNewProductPrice=$brandNewProductPrice, localizedBrandNewProductPrice=$localizedBrandNewProductPrice, mfpDiscountFormattedString=$mfpDiscountFormattedString)"
        }
}

/**
 * Checks inventory alone and strictly: 0 or any negative count gives false, and 1 or more gives
 * true. The enabled, removed and ban flags play no part.
 */
fun Variation.inStock() = inventory > 0
