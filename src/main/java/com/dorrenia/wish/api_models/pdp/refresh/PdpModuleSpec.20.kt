package com.dorrenia.wish.api_models.pdp.refresh

import android.os.Parcelable
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.core.product.SocialProofSpec
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec {
    /**
     * Derived from the runtime subclass, so renaming a subclass changes this value even where its
     * serial name stays the same.
     */
    private val moduleType: String = typeFromClass(javaClass)

    companion object {

        /**
         * Returns the simple name of the given module class.
         */
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String {
            // The nested class's own name, without the outer class. For example,
            // TrustSignalModuleSpec gives "TrustSignalModuleSpec", not
            // "PdpModuleSpec.TrustSignalModuleSpec".
            return clazz.simpleName
        }
    }

    @Parcelize
    @Serializable
    data class WelvaNorModuleSpec(
        val displaySolidColors: Boolean = false,
        val sizeInfo: VariationAttributeInfo? = null,
        val colorInfo: VariationAttributeInfo? = null,
        val sizeChart: SizeChart? = null,
        val sizeSubtitleSpec: TextSpec? = null,
        val socialProofSpec: SocialProofSpec? = null,
        val showSocialProof: Boolean? = false,
        val showPrice: Boolean? = false,
        val isVariationHorizontalScrollable: Boolean = true,
        val quantitySelectorPromptSpec: TextSpec? = null,
        val maxQuantityErrorSpec: TextSpec? = null,
        val maxQuantityAllowed: Int = 50,
        val isInlineSelectorVariationScrollableHorizontally: Boolean = true,
        val collapsedWelvaNorText: String? = null,
        val collapsedWelvaNorClickEventId: Int? = null
    ) : PdpModuleSpec(), Parcelable

    /**
     * This is the polymorphic type name in serialized data. WelvaNorModuleSpec has none, so
     * it falls back to its fully qualified class name.
     */
    @SerialName("trust_signal_module")
    @Serializable
    data class TrustSignalModuleSpec(
        @SerialName("title_spec")
        val titleSpec: TextSpec,
        @SerialName("is_branded_product")
        val isBrandedProduct: Boolean = false,
        @SerialName("list_section_spec")
        val listSectionSpec: List<TrustSignalListItemSpec>? = null,
        @SerialName("badge_section_spec")
        val badgeSectionSpec: List<TrustSignalBadgeTraySpec>? = null
    ) : PdpModuleSpec()
}
