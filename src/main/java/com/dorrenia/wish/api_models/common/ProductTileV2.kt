/*
 * Describes one product tile as received in JSON, mapping each snake_case key to a Kotlin property
 * with kotlinx.serialization; most text, banner and palette parts are nullable so a tile can omit
 * them, and logInfo is the only var, so it can be replaced after decoding.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, a property with no default value is required even if nullable, so a
 * missing productId or rating_spec key fails decoding. Properties with defaults take them when
 * absent, so isOneSansome is false when missing but null when sent as null.
 */
@Serializable
data class ProductTileV2(
    @SerialName("product_id")
    val productId: String,
    @SerialName("primary_text_spec")
    val primaryTextSpec: TextSpec?,
    @SerialName("rating_spec")
    val ratingSpec: RatingSpec?,
    @SerialName("product_image_url")
    val productImageUrl: String,
    @SerialName("card_outline_color")
    val cardOutlineColor: String,
    @SerialName("card_fill_color")
    val cardFillColor: String,
    @SerialName("log_info")
    var logInfo: Map<String, String>? = null,
    @SerialName("top_pin_spec")
    val topPinSpec: IconedBannerSpec?,
    @SerialName("color_palette_specs")
    val colorPaletteSpecs: List<ColorPaletteSpec>?,
    @SerialName("aspect_ratio")
    val aspectRatio: String?,
    @SerialName("is_one_sansome")
    val isOneSansome: Boolean? = false,
    @SerialName("top_text_spec")
    val topTextSpec: TextSpec?,
    @SerialName("secondary_text_spec")
    val secondaryTextSpec: TextSpec?,
    @SerialName("bottom_text_spec")
    val bottomTextSpec: TextSpec?,
    @SerialName("badge_spec")
    val badgeSpec: TextSpec?,
    @SerialName("product_name_spec")
    val productNameSpec: TextSpec? = null,
    @SerialName("add_to_cart_text_spec")
    val addToCartTextSpec: TextSpec? = null,
    @SerialName("add_to_cart_cta_text_spec")
    val addToCartCtaTextSpec: TextSpec? = null,
    @SerialName("should_show_a2c_button")
    val shouldShowA2cButton: Boolean = false,
    @SerialName("should_show_a2w_button")
    val shouldShowA2wButton: Boolean = false,
    @SerialName("is_wishlisted")
    val isWishlisted: Boolean = false,
    @SerialName("image_badge_iconed_banner_spec")
    val imageBadgeIconedBannerSpec: IconedBannerSpec? = null,
    @SerialName("is_updated_product_tile")
    val isUpdatedProductTile: Boolean = false,
    @SerialName("should_require_age_verification")
    val shouldRequireAgeVerification: Boolean = false,
)
