/*
 * Holds a product's variation state decoded with kotlinx.serialization: selected color and size
 * ids, a sold-out flag, variations, page module specs and an add-to-cart bar spec.
 */
package com.dorrenia.wish.api_models.wishclip

import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.AddToCartBarModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent JSON keys decode to null, false or an empty list; only
 * the add-to-cart bar spec is a var and can be reassigned after decoding.
 */
@Serializable
data class ProductVariation(
    @SerialName("selected_color_id")
    val selectedColorId: String? = null,
    @SerialName("is_sold_out")
    val isSoldOut: Boolean = false,
    @SerialName("variations")
    val variations: List<Variation> = listOf(),
    @SerialName("selected_size_id")
    val selectedSizeId: String? = null,
    @SerialName("modules")
    val modules: List<PdpModuleSpec> = listOf(),
    @SerialName("add_to_cart_bar_module")
    var addToCartBarModuleSpec: AddToCartBarModuleSpec? = null
)
