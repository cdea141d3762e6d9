package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.core.product.FlatRateShippingUpgradeV3InfoSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec {
    // The module type is the simple name of the concrete spec class
    val moduleType: String = typeFromClass(javaClass)

    companion object {
        // Callers can get the same key as moduleType without an instance, e.g.
        // typeFromClass(HeliosModuleSpec::class.java) gives "HeliosModuleSpec". Renaming a
        // subclass changes its key.
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String = clazz.simpleName
    }

    @Serializable
    @SerialName("flat_rate_shipping_module_v2")
    data class FlatRateShippingModuleSpecV2(
        @SerialName("flat_rate_shipping_v3_info_spec") val flatRateShippingInfo: FlatRateShippingUpgradeV3InfoSpec,
        @SerialName("delivery_estimate_shipping_info_spec") val deliveryEstimateInfoSpec: DeliveryEstimateShippingV2SectionSpec,
    ) : PdpModuleSpec()

    /**
     * A missing "header_spec" decodes as null, but "iconed_banner_specs" must be present.
     */
    @Serializable
    @SerialName("helios_module")
    data class HeliosModuleSpec(
        @SerialName("header_spec") val heliosHeaderSpec: HeliosHeaderSpec? = null,
        @SerialName("iconed_banner_specs") val iconedBannerSpecs: List<IconedBannerSpec>,
    ) : PdpModuleSpec()

    @Serializable
    data class MerchantInfoModuleSpec(
        val titleSpec: TextSpec,
        val infoButtonSpec: TextSpec,
        val storeTitleSpec: TextSpec,
        val storeImageUrl: String,
        val storefrontUrl: String,
        val merchantName: String,
        val merchantId: String,
        val variationId: String,
        val merchantRating: Double? = null,
        val ratingCountTextSpec: TextSpec? = null,
        val wssTitleSpec: TextSpec? = null,
        val noRatingTitleSpec: TextSpec? = null,
        val noRatingTextSpec: TextSpec? = null,
    ) : PdpModuleSpec()
}
