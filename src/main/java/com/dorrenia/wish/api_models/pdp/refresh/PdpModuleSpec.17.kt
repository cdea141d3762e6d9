package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec {
    // Module type name, taken from the concrete class's simple name
    private val moduleType: String = typeFromClass(javaClass)

    /**
     * When encoded as a PdpModuleSpec, this SerialName is the type discriminator value that
     * selects the subclass on decode.
     */
    @Serializable
    @SerialName("rating_size_summary_module")
    data class RatingSizeSummaryModuleSpec(
        @SerialName("title_spec")
        val titleSpec: TextSpec,
        @SerialName("subtitle_spec") val subtitleSpec: TextSpec,
        @SerialName("num_ratings") val numRatings: Int,
        @SerialName("size_bars") val sizeBars: List<RatingSizeSummaryBarSpec>? = null,
    ) : PdpModuleSpec()

    @Serializable
    @SerialName("product_row_module")
    data class ProductRowSpec(
        @SerialName("row_spec") val rowSpec: ProductRow,
    ) : PdpModuleSpec()

    companion object {
        // Returns the Java simple name, so ProductRowSpec gives "ProductRowSpec", not its serial
        // name "product_row_module".
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String {
            val simpleName = clazz.simpleName
            return simpleName
        }
    }
}
