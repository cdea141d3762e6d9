package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.core.product.Prop65WarningSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec(
    val moduleType: String = "",
) {
    @Serializable
    sealed class PdpModuleCollapsibleSpec(
        moduleType: String = "",
        var moduleExpanded: Boolean = false,
        var contentExpanded: Boolean? = null,
        var shouldShowLinesByDefault: Boolean = false,
        var defaultNumberOfLines: Int = 0,
    ) : PdpModuleSpec(moduleType = moduleType) {

        /**
         * Subclasses pass no arguments, so moduleType stays empty and the collapsible flags start
         * from their defaults.
         */
        @Serializable
        @SerialName("product_description_module")
        data class ProductDescriptionModuleSpec(
            @SerialName("title_spec")
            val titleSpec: TextSpec,
            @SerialName("description_spec")
            val descriptionSpec: TextSpec,
            @SerialName("expandable_label")
            val expandableLabel: TextSpec? = null,
            @SerialName("number_of_lines")
            val numberOfLines: Int? = null,
        ) : PdpModuleCollapsibleSpec()

        @Serializable
        @SerialName("prop_65_warning_module")
        data class Prop65WarningModuleSpec(
            @SerialName("prop_65_warning_spec")
            val spec: Prop65WarningSpec,
        ) : PdpModuleCollapsibleSpec()
    }

    companion object {

        // Returns the simple name of the given module class
        fun <T: PdpModuleSpec> typeFromClass(clazz: Class<T>): String {
            // Yields the JVM class name, such as "ProductDescriptionModuleSpec", not the
            // @SerialName value.
            return clazz.simpleName
        }
    }
}
