/*
 * Describes a product's merchant block as a kotlinx.serialization model: each property is bound to
 * a snake_case JSON key through @SerialName, and the nested ShippingBadge, IconedBannerSpec and
 * LocalShippingSpec values are decoded by their own serializers.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only actionText, imageUrl, subtitle and title lack defaults, so a payload missing any of them
 * fails to decode. Absent optional keys become null, and a missing hide_merchant_store becomes
 * false. Because hideMerchantStore is non-nullable, an explicit JSON null for it is rejected
 * unless the Json instance coerces input values.
 */
@Serializable
data class MerchantInfo(
    @SerialName("action_text")
    val actionText: String,
    @SerialName("badge")
    val badge: ShippingBadge? = null,
    @SerialName("merchant_badge_url")
    val badgeUrl: String? = null,
    @SerialName("merchant_banner_spec")
    val bannerSpec: IconedBannerSpec? = null,
    @SerialName("business_country_code")
    val businessCountryCode: String? = null,
    @SerialName("details_titles")
    val detailsTitles: List<String>? = null,
    @SerialName("details_bodies")
    val detailsBodies: List<String>? = null,
    @SerialName("force_merchant_rev_share")
    val forceMerchantRevShare: Boolean? = null,
    @SerialName("hide_merchant_store")
    val hideMerchantStore: Boolean = false,
    @SerialName("image_url")
    val imageUrl: String,
    @SerialName("is_active")
    val isActive: Boolean? = null,
    @SerialName("local_shipping_spec")
    val localShippingSpec: LocalShippingSpec? = null,
    @SerialName("merchant_is_cost_based")
    val merchantIsCostBased: Boolean? = null,
    @SerialName("merchant_is_white_glove")
    val merchantIsWhiteGlove: Boolean? = null,
    @SerialName("merchant_rev_share")
    val merchantRevShare: Double? = null,
    @SerialName("position")
    val position: Int? = null,
    @SerialName("should_reinstate")
    val shouldReinstate: Boolean? = null,
    @SerialName("subtitle")
    val subtitle: String,
    @SerialName("suspected_country_cn")
    val suspectedCountryCn: Boolean? = null,
    @SerialName("shipping_info_text")
    val shippingInfoText: String? = null,
    @SerialName("shipping_info_country_code")
    val shippingInfoCountryCode: String? = null,
    @SerialName("tax_entity_region")
    val taxEntityRegion: Int? = null,
    @SerialName("title")
    val title: String
)
