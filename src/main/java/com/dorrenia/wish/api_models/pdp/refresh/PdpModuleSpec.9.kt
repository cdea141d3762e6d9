package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec(private val moduleType: String = "") {
    companion object {
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>) = clazz.simpleName
    }

    @Serializable
    sealed class PdpModuleCollapsibleSpec : PdpModuleSpec() {
        /**
         * Expansion state lives outside the subclasses' constructors, so their data-class equals,
         * hashCode and copy ignore it.
         */
        var moduleExpanded: Boolean = false
        var contentExpanded: Boolean? = null
        var shouldShowLinesByDefault: Boolean = false
        var defaultNumberOfLines: Int = 0

        @Serializable
        @SerialName("product_gpsr_info_module")
        data class GPSRModuleSpec(
            @SerialName("title_spec")
            val titleSpec: TextSpec,
            @SerialName("description_spec")
            val descriptionSpec: TextSpec,
            @SerialName("expandable_label")
            val expandableLabel: TextSpec? = null,
            @SerialName("number_of_lines")
            val numberOfLines: Int? = null
        ): PdpModuleCollapsibleSpec()

        @Serializable
        data class ProductAttributesModuleSpec(
            val clickEventToExpand: Int? = null,
            val titleSpec: TextSpec? = null,
            var attributeTitleSpec: TextSpec? = null,
            val clickEventToCollapse: Int? = null,
            var valuesTextSpec: TextSpec? = null,
            val attributeShowMoreTextSpec: TextSpec? = null,
            val moduleShowMoreTextSpec: TextSpec? = null,
            val attributes: List<Attribute>? = null
        ): PdpModuleCollapsibleSpec()
    }

}
