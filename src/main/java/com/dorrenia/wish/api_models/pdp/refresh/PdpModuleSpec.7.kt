package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec {
    companion object {
        /**
         * Returns the JVM simple name, e.g. "MerchantInfoModuleSpec", which differs from the JSON
         * serial name "merchant_info_module".
         */
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String = clazz.simpleName
    }

    /**
     * "merchant_info_module" is the JSON type discriminator. With default Json settings, fields
     * without defaults must be present even when nullable, while those defaulting to null may be
     * omitted.
     */
    @Serializable
    @SerialName("merchant_info_module")
    data class MerchantInfoModuleSpec(
            @SerialName("title_spec") val titleSpec: TextSpec,
            @SerialName("info_button_spec") val infoButtonSpec: TextSpec,
            @SerialName("store_title_spec") val storeTitleSpec: TextSpec,
            @SerialName("store_image_url") val storeImageUrl: String,
            @SerialName("storefront_url") val storefrontUrl: String?,
            @SerialName("merchant_name") val merchantName: String?,
            @SerialName("merchant_id") val merchantId: String,
            @SerialName("variation_id") val variationId: String?,
            @SerialName("merchant_rating") val merchantRating: Double? = null,
            @SerialName("rating_count_text_spec") val ratingCountTextSpec: TextSpec? = null,
            @SerialName("wss_title_spec") val wssTitleSpec: TextSpec? = null,
            @SerialName("no_rating_title_spec") val noRatingTitleSpec: TextSpec? = null,
            @SerialName("no_rating_text_spec") val noRatingTextSpec: TextSpec? = null
    ) : PdpModuleSpec()

}
