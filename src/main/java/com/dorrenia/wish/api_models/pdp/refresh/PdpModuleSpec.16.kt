package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.core.product.SocialProofSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec {
    // Serialized as "moduleType"; defaults to the simple name of the concrete module class.
    private val moduleType: String = typeFromClass(javaClass)

    companion object {
        // Returns the runtime simple name, e.g. "ProductRatingModuleSpec" for that subclass.
        inline fun <reified T : PdpModuleSpec> typeFromClass(
            clazz: Class<T>,
        ): String = clazz.simpleName
    }

    /**
     * The SerialName is the polymorphic discriminator value, so JSON must carry
     * "product_rating_module", not the class name that moduleType holds. Omitted optional fields
     * decode as null, except showSocialProof, which becomes false.
     */
    @Serializable
    @SerialName("product_rating_module")
    data class ProductRatingModuleSpec(
        @SerialName("request_id")
        val requestId: String,
        @SerialName("rating_count_text_spec")
        val ratingCountTextSpec: TextSpec? = null,
        @SerialName("product_rating")
        val productRating: Double? = null,
        @SerialName("new_product_title_spec")
        val newProductTitleSpec: TextSpec? = null,
        @SerialName("new_product_text_spec")
        val newProductTextSpec: TextSpec? = null,
        @SerialName("rating_module_type")
        val ratingModuleType: Int? = null,
        @SerialName("merchant_info")
        val merchantRatingInfo: MerchantRatingInfo? = null,
        @SerialName("social_proof_spec")
        val socialProofSpec: SocialProofSpec? = null,
        @SerialName("show_social_proof")
        val showSocialProof: Boolean? = false,
    ) : PdpModuleSpec()
}
