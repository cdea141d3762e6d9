package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.core.product.CommerceProductInfo
import com.dorrenia.wish.api_models.core.product.Product
import com.dorrenia.wish.api_models.core.product.Variation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and modules lack defaults, so a payload missing either fails to decode. Every other
 * field may be absent, and a missing is_sold_out reads as false.
 */
@Serializable
data class GarrofenPdpModuleResponseItems(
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

    @SerialName("selected_color_id") val selectedColorId: String? = null,
    @SerialName("selected_size_id") val selectedSizeId: String? = null,
    @SerialName("is_sold_out")
    val isSoldOut: Boolean = false,


    @SerialName("root_impression_id") val rootImpressionId: String? = null
) {

    // Serialized, but declared outside the constructor so it is left out of equals, hashCode, copy and toString.
    var unfold: Boolean = false

    /**
     * Returns the variations of the product's [CommerceProductInfo] when present,
     * otherwise falls back to [variations].
     *
     * @return List of [Variation]
     */
    val safeVariations: List<Variation>?
        get() {
            // An empty list from the product still wins. The top-level variations are used only
            // when product, its commerce info or its list is null, and the result is null if both
            // are missing.
            return product?.commerceProductInfo?.variations ?: this.variations
        }

}
