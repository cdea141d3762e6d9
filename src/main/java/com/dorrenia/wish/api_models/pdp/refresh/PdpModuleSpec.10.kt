package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
abstract class PdpModuleSpec {
    
    companion object {
        /**
         * Returns the Kotlin simple class name, so ProductAttributesModuleSpec gives
         * "ProductAttributesModuleSpec", not its serial name "product_attributes_module".
         */
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String {
            return clazz.simpleName
        }
    }

    @Serializable
    sealed class PdpModuleCollapsibleSpec : PdpModuleSpec() {

        /**
         * Every field defaults to null, so JSON missing any key still decodes; attributes has no
         * SerialName, so its JSON key is "attributes".
         */
        @Serializable
        @SerialName("product_attributes_module")
        data class ProductAttributesModuleSpec(
            @SerialName("click_event_to_expand")
            val clickEventToExpand: Int? = null,
            @SerialName("title_spec")
            val titleSpec: TextSpec? = null,
            @SerialName("attribute_title_spec")
            var attributeTitleSpec: TextSpec? = null,
            @SerialName("click_event_to_collapse")
            val clickEventToCollapse: Int? = null,
            @SerialName("values_text_spec")
            var valuesTextSpec: TextSpec? = null,
            @SerialName("values_expand_text_spec")
            val attributeShowMoreTextSpec: TextSpec? = null,
            @SerialName("expand_content_text_spec")
            val moduleShowMoreTextSpec: TextSpec? = null,
            val attributes: List<Attribute>? = null
        ) : PdpModuleCollapsibleSpec()
    }

}
