package com.dorrenia.wish.api_models.pdp.refresh

import android.os.Parcelable
import com.dorrenia.wish.api_models.common.IconedBannerSpec
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec private constructor() {
    // Serialized type tag, derived from the concrete subclass name.
    private val moduleType: String = typeFromClass(javaClass)

    /**
     * moduleType calls this from the base initializer with javaClass, which is already the runtime
     * subclass, so each subclass gets its own tag.
     */
    companion object {

        // MARK: - Utility
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String {
            // Returns only the simple name, without package or outer class:
            // PdpModuleSpec.PriceModuleSpec gives "PriceModuleSpec", not its serial name
            // "price_module".
            return clazz.simpleName
        }
    }

    /**
     * PRICE MODULE
     */
    @Serializable
    @SerialName("price_module")
    data class PriceModuleSpec(
        @SerialName("show_selected_info")
        val showSelectedInfo: Boolean? = false,

        @SerialName("only_show_lowest_price")
        val onlyShowLowestPrice: Boolean? = false,

        @SerialName("show_info_icon")
        val showInfoIcon: Boolean? = false,

        @SerialName("info_icon_deeplink")
        val infoIconDeeplink: String? = null,

        @SerialName("percentage_off_spec")
        val percentageOffSpec: IconedBannerSpec? = null,
    ): PdpModuleSpec()

    /**
     * PRICING MODULE
     */
    @Serializable
    @SerialName("pricing_module")
    object PricingModuleSpec: PdpModuleSpec()

    /**
     * PRODUCT IMAGE MODULE
     */
    @Serializable
    @Parcelize
    data class ProductImageModuleSpec(
        val productId: String,
        val mainImage: WishImageSpec? = null,
        val videoInfo: WishVideoSpec? = null,
        val videoPosition: Int,
        val extraPhotoUrls: Map<Int, String>,
        val extraPhotoCacheBust: String? = null,
        val aspectRatio: Double,
        val originalImageHeight: Int,
        val shouldChangeWithVariation: Boolean = false,
        val ar3dRendererUrl: String? = null,
        val ar3dRendererText: String? = null,
        val shouldRequireAgeVerification: Boolean = false
    ): PdpModuleSpec(), Parcelable {
    }
}
