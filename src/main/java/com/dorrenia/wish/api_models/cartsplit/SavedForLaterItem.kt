/*
 * Holds one product-variation entry as a kotlinx.serialization data class that maps snake_case
 * JSON keys to its ids, display attributes, numeric and localized prices, merchant details and
 * optional text and banner specs.
 */
package com.dorrenia.wish.api_models.cartsplit

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Six properties have no default (productId, variationId, imageUrl, productSubtotalField,
 * productRetailSubtotal, priceField), so decoding fails when any of their keys is missing. The
 * Boolean defaults fill in only when a key is absent; under default Json settings an explicit JSON
 * null still decodes to null.
 */
@Serializable
data class SavedForLaterItem(
    val color: String? = null,
    val size: String? = null,
    val name: String? = null,
    @SerialName("product_id") val productId: String,
    @SerialName("variation_id") val variationId: String,
    @SerialName("urgency_text_spec") val urgencyTextSpec: TextSpec? = null,
    @SerialName("image_url") val imageUrl: String,
    @SerialName("is_available") val isAvailable: Boolean? = true,
    @SerialName("is_inactive") val isInactive: Boolean? = false,
    @SerialName("product_subtotal") val productSubtotalField: Double,
    @SerialName("localized_product_subtotal") val localizedProductSubtotal: WishLocalizedCurrencyDict? = null,
    @SerialName("product_retail_subtotal") val productRetailSubtotal: Double,
    @SerialName("localized_product_retail_subtotal") val localizedProductRetailSubtotal: WishLocalizedCurrencyDict? = null,
    @SerialName("price") val priceField: Double,
    @SerialName("localized_price") val localizedPrice: WishLocalizedCurrencyDict? = null,
    @SerialName("merchant_id") val merchantId: String? = null,
    @SerialName("merchant_display_name") val merchantDisplayName: String? = null,
    @SerialName("is_premier_merchant") val isPremierMerchant: Boolean? = false,
    @SerialName("free_or_flat_rate_eligible_text_spec") val freeOrFlatRateEligibleTextSpec: TextSpec? = null,
    @SerialName("cart_item_banner_spec") val welreRaCartIconedBannerSpec: IconedBannerSpec? = null
)
