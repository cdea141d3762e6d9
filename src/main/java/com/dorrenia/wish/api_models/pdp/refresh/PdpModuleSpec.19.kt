package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The base class for all module data.
 */
@Serializable
sealed class PdpModuleSpec {
    /**
     * The type of the module, by default the simple name of the concrete class.
     */
    val moduleType: String = typeFromClass(this::class.java)

    /**
     * Renaming a concrete module class changes its moduleType, while its SerialName discriminator
     * stays the same.
     */
    companion object {
        /**
         * Returns the simple name of the given module class.
         */
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String {
            // For nested classes this drops the outer name, e.g. TitleModuleSpec rather than
            // PdpModuleSpec.TitleModuleSpec.
            return clazz.simpleName
        }
    }

    @Serializable
    @SerialName("shipping_picker_module")
    data class ShippingPickerModuleSpec(
        @SerialName("title_spec")
        val titleSpec: TextSpec? = null,
        @SerialName("empty_text_spec")
        val emptyTextSpec: TextSpec? = null,
    ) : PdpModuleSpec()

    /**
     * title has no default, so decoding fails when it is absent.
     */
    @Serializable
    @SerialName("title_module")
    data class TitleModuleSpec(
        val title: TextSpec,
        @SerialName("background_color")
        val backgroundColor: String? = null,
    ) : PdpModuleSpec()

    @Serializable
    @SerialName("titled_progress_module")
    data class TitledProgressModuleSpec(
        @SerialName("titled_progress_spec")
        val titledProgressSpec: TitledProgressViewSpec,
    ) : PdpModuleSpec()
}
