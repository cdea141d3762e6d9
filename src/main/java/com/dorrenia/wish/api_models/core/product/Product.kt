package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A product as the product page and its rows receive it. Only id has no default, so a payload
 * without it fails to decode; the rest are null when absent.
 */
@Serializable
data class Product(
    @SerialName("id")
    val id: String,
    @SerialName("name")
    val name: String? = null,
    @SerialName("commerce_product_info")
    val commerceProductInfo: CommerceProductInfo? = null,
    @SerialName("feed_tile_price_indicator_text")
    val feedTilePriceIndicatorText: String? = null,
    @SerialName("feed_tile_price_indicator_color")
    val feedTilePriceIndicatorColor: String? = null,
    @SerialName("display_picture")
    val displayPicture: String? = null,
    @SerialName("value")
    val value: Double? = null,
    @SerialName("is_commerce_product")
    val isCommerceProduct: Boolean = false,
    @SerialName("in_stock")
    val inStock: Boolean = true,
    @SerialName("merchant_id")
    val merchantId: String? = null,
    @SerialName("merchant_name")
    val merchantName: String? = null,
)
