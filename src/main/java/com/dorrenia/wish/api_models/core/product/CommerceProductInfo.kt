/*
 * Models one product's commerce record as decoded by kotlinx.serialization, with each Kotlin
 * property bound to a snake_case JSON key through @SerialName. Nested objects, lists of them and
 * string-keyed maps of them are each decoded through their own generated serializers. Because this
 * is an immutable data class, equality, hashing and copy() cover every listed property.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs only "id", the one property with no default; input without that key fails to
 * decode instead of producing an object. Every other key may be absent. A missing
 * "total_inventory" becomes 0, since it is a non-nullable Int with a default. Every other missing
 * key becomes null. A caller therefore cannot tell an absent inventory from a real zero, but can
 * tell an absent flag such as is_fbs_product from false. The value of reactivate_reasons is a
 * single String, while force_reactivate_reasons is a list.
 */
@Serializable
public data class CommerceProductInfo(
    @SerialName("active_reason")
    public val activeReason: String? = null,
    @SerialName("aggregated_shipping_ranges")
    public val aggregatedShippingRanges: Map<String, ShippingRanges>? = null,
    @SerialName("disabled_regions")
    public val disabledRegions: List<String>? = null,
    @SerialName("dynamic_price_opted_out_product")
    public val dynamicPriceOptedOutProduct: Boolean? = null,
    @SerialName("eligible_for_fusion")
    public val eligibleForFusion: Boolean? = null,
    @SerialName("force_reactivate_reasons")
    public val forceReactivateReasons: List<String>? = null,
    @SerialName("logging_fields")
    public val loggingFields: Map<String, String>? = null,
    @SerialName("id")
    public val id: String,
    @SerialName("is_fbs_product")
    public val isFbsProduct: Boolean? = null,
    @SerialName("is_fbw_product")
    public val isFbwProduct: Boolean? = null,
    @SerialName("is_unity_blacklisted")
    public val isUnityBlacklisted: Boolean? = null,
    @SerialName("is_unity_pending_standard_warehouse")
    public val isUnityPendingStandardWarehouse: Boolean? = null,
    @SerialName("merchant_id")
    public val merchantId: String? = null,
    @SerialName("merchant_of_record")
    public val merchantOfRecord: MerchantRecordStoreInfo? = null,
    @SerialName("new_non_cn_merchant_subsidy_available")
    public val newNonCnMerchantSubsidyAvailable: Boolean? = null,
    @SerialName("personal_price_max_quantity")
    public val personalPriceMaxQuantity: Int? = null,
    @SerialName("product_weight")
    public val productWeight: Double? = null,
    @SerialName("reactivate_reasons")
    public val reactivateReasons: String? = null,
    @SerialName("reference_value")
    public val referenceValue: String? = null,
    @SerialName("rev_share_category")
    public val revShareCategory: Int? = null,
    @SerialName("sensitive_order_count")
    public val sensitiveOrderCount: Int? = null,
    @SerialName("shipping_price_country_code")
    public val shippingPriceCountryCode: String? = null,
    @SerialName("ships_to_po_box")
    public val shipsToPoBox: Boolean? = null,
    @SerialName("special_order_count")
    public val specialOrderCount: Int? = null,
    @SerialName("total_inventory")
    public val totalInventory: Int = 0,
    @SerialName("unit")
    public val unit: String? = null,
    @SerialName("upsell_product_spec_title")
    public val upsellProductSpecTitle: String? = null,
    @SerialName("variation_metrics")
    public val variationMetrics: Map<String, VariationMetric>? = null,
    @SerialName("variations")
    public val variations: List<Variation>? = null,
    @SerialName("wishpost_pricing")
    public val wishpostPricing: List<WishpostPricing>? = null,
)
