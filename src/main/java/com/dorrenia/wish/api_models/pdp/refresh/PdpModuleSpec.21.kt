package com.dorrenia.wish.api_models.pdp.refresh

import android.os.Parcelable
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.core.product.SocialProofSpec
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
abstract class PdpModuleSpec {

    companion object {
        // A module's type name is the simple name of its spec class.
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String = clazz.simpleName
    }

    /**
     * The default moduleType is the class simple name, "WelvaNorModuleSpec", not the serial
     * name "variation_picker_module". Every property has a default, so absent JSON keys fall back
     * to it. maxQuantityAllowed becomes 0, and the nullable Booleans keep "absent" apart from
     * false.
     */
    @Serializable
    @SerialName("variation_picker_module")
    @Parcelize
    data class WelvaNorModuleSpec(
            val moduleType: String = PdpModuleSpec.typeFromClass(WelvaNorModuleSpec::class.java),
            @SerialName("display_solid_colors")
            val displaySolidColors: Boolean = false,
            @SerialName("size_info")
            val sizeInfo: VariationAttributeInfo? = null,
            @SerialName("color_info")
            val colorInfo: VariationAttributeInfo? = null,
            @SerialName("size_guide")
            val sizeGuide: SizeChart? = null,
            @SerialName("size_subtitle_spec")
            val sizeSubtitleSpec: TextSpec? = null,
            @SerialName("social_proof_spec")
            val socialProofSpec: SocialProofSpec? = null,
            @SerialName("show_social_proof")
            val showSocialProof: Boolean? = null,
            @SerialName("show_price")
            val showPrice: Boolean? = null,
            @SerialName("is_variation_horizontal_scrollable")
            val isVariationHorizontalScrollable: Boolean = false,
            @SerialName("quantity_selector_prompt_spec")
            val quantitySelectorPromptSpec: TextSpec? = null,
            @SerialName("max_quantity_error_spec")
            val maxQuantityErrorSpec: TextSpec? = null,
            @SerialName("max_quantity_allowed")
            val maxQuantityAllowed: Int = 0,
            @SerialName("is_inline_selector_variation_scrollable_horizontally")
            val isInlineSelectorVariationScrollableHorizontally: Boolean = false,
            @SerialName("collapsed_variation_picker_text")
            val collapsedWelvaNorText: String? = null,
            @SerialName("collapsed_variation_picker_click_event_id")
            val collapsedWelvaNorClickEventId: Int? = null
    ) : PdpModuleSpec(), Parcelable
}
