/*
 * Models a PDP modules refresh payload decoded by kotlinx.serialization; only id and modules are
 * required, and every other key falls back to null or false when absent.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.core.product.Product
import com.dorrenia.wish.api_models.core.product.Variation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * welveLiaSpec is read from the referral_share_spec key.
 */
@Serializable
data class PdpModulesResponse(
    val id: String,
    val modules: List<PdpModuleSpec>,
    @SerialName("action_bar_module")
    val actionBarModule: ActionBarModuleSpec? = null,
    @SerialName("referral_share_spec")
    val welveLiaSpec: WelveLiaSpecResponse? = null,
    @SerialName("add_to_cart_bar_module")
    val addToCartBarModule: AddToCartBarModuleSpec? = null,
    val variations: List<Variation>? = null,
    val product: Product? = null,
    @SerialName("selected_color_id")
    val selectedColorId: String? = null,
    @SerialName("selected_size_id")
    val selectedSizeId: String? = null,
    @SerialName("is_sold_out")
    val isSoldOut: Boolean = false,
    @SerialName("root_impression_id")
    val rootImpressionId: String? = null,
) {
    // Prefers the product's own variations, falling back to the response-level list.
    val safeVariations: List<Variation>? get() {
        // An empty list from the product is non-null and still wins over the response list; the
        // result is null only when both sources are missing.
        return product?.commerceProductInfo?.variations ?: variations
    }
}
