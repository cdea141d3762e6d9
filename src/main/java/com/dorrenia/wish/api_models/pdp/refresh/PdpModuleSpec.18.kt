package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.core.product.Rating
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec {

    /**
     * Holds the runtime subclass's simple name, such as "ReviewModuleSpec", not its SerialName
     * "product_review_module", so renaming the class changes this value.
     */
    private val moduleType: String = typeFromClass(this.javaClass)

    @Serializable
    @SerialName("product_review_module")
    data class ReviewModuleSpec(
        @SerialName("product_id") val productId: String,
        @SerialName("request_id") val requestId: String,
        @SerialName("rating_spec") val ratingSpec: RatingSpec? = null,
        @SerialName("rating_media_spec") val ratingMediaSpec: RatingMediaSpec? = null,
        @SerialName("top_ratings") val topRatings: List<Rating>? = null,
        @SerialName("info_button_spec") val infoButtonSpec: TextSpec? = null,
    ) : PdpModuleSpec()

    companion object {
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String = clazz.simpleName
    }
}
