package com.dorrenia.wish.api_models.core.product

import android.os.Parcelable
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.merchantsuccess.pickup.WishBluePickupLocation
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One way a variation can be shipped or picked up, with its price and delivery estimate. Prices
 * are in USD; their localized_ forms are in the user's currency.
 */
@Parcelize
@Serializable
data class ShippingOption(
    @SerialName("option_id") val optionId: String,
    val name: String = "",
    val selected: Boolean = false,
    val description: String? = null,
    val price: Double? = null,
    @SerialName("localized_price") val localizedPrice: Price? = null,
    @SerialName("crossed_out_price") val crossedOutPrice: Double? = null,
    @SerialName("localized_crossed_out_price") val localizedCrossedOutPrice: Price? = null,
    @SerialName("shipping_time_string") val shippingTimeString: String? = null,
    @SerialName("ship_from_country") val shipFromCountry: String? = null,
    @SerialName("is_express_type") val isExpressType: Boolean = false,
    @SerialName("is_pickup_type") val isPickupType: Boolean = false,
    @SerialName("is_blue_type") val isBlueType: Boolean = false,
    @SerialName("is_blue_fusion_type") val isBlueFusionType: Boolean = false,
    @SerialName("is_price_in_name") val isPriceInName: Boolean = false,
    @SerialName("is_pickup_only") val isPickupOnly: Boolean? = null,
    @SerialName("is_curbside_eligible") val isCurbsideEligible: Boolean? = null,
    @SerialName("is_available") val isAvailable: Boolean? = null,
    @SerialName("is_price_hidden") val isPriceHidden: Boolean? = null,
    val disabled: Boolean? = null,
    val inventory: Int? = null,
    @SerialName("selected_pickup_location") val selectedPickupLocation: WishBluePickupLocation? = null,
    @SerialName("local_shipping_country_code") val localShippingCountryCode: String? = null,
    @SerialName("merchant_of_record") val merchantOfRecord: MerchantRecordSpec? = null,
    @SerialName("flat_rate_cart_shipping_text") val flatRateCartShippingText: String? = null,
    @SerialName("flat_rate_shipping_prompt_text_spec") val flatRateShippingPromptTextSpec: TextSpec? = null,
    @SerialName("flat_rate_shipping_prompt_applied_text_spec")
    val flatRateShippingPromptAppliedTextSpec: TextSpec? = null,
    @SerialName("flat_rate_shipping_prompt_eligible_text_spec")
    val flatRateShippingPromptEligibleTextSpec: TextSpec? = null,
    @SerialName("free_or_flat_rate_applied_text_spec") val freeOrFlatRateAppliedTextSpec: TextSpec? = null,
    @SerialName("free_or_flat_rate_eligible_text_spec") val freeOrFlatRateEligibleTextSpec: TextSpec? = null,
    @SerialName("subscription_eligible_shipping_spec") val subscriptionEligibleShippingSpec: TextSpec? = null,
    @SerialName("subscription_shipping_price_spec") val subscriptionShippingPriceSpec: TextSpec? = null,
    @SerialName("pre_subscription_price") val preSubscriptionPrice: Double? = null,
    @SerialName("localized_pre_subscription_price") val localizedPreSubscriptionPrice: Price? = null,
    @SerialName("original_shipping_total") val originalShippingTotal: Double? = null,
    @SerialName("localized_original_shipping_total") val localizedOriginalShippingTotal: Price? = null,
    @SerialName("subtitle_text") val subtitleText: TextSpec? = null,
    @SerialName("lowest_price_badge_spec") val lowestPriceBadgeSpec: TextSpec? = null,
    @SerialName("min_time_to_door") val minTimeToDoor: Int? = null,
    @SerialName("max_time_to_door") val maxTimeToDoor: Int? = null,
    @SerialName("shipping_option_display_style") val shippingOptionDisplayStyle: Int? = null,
    @SerialName("product_ids") val productIds: List<String>? = null,
    @SerialName("variation_ids") val variationIds: List<String>? = null,
    @SerialName("max_quantity_allowed") val maxQuantityAllowed: Int = 0,
) : Parcelable
