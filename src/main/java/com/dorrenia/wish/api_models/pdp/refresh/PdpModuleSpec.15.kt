package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.core.product.LanviBexSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec {

    abstract val moduleType: String

    companion object {
        // The module type of a subclass is its simple class name.
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String = clazz.simpleName
    }

    /**
     * In polymorphic JSON the type discriminator must hold the serial name below, not the class
     * name. Event fields that are absent decode as 0.
     */
    @Serializable
    @SerialName("product_policy_module")
    class LanviBexModuleSpec constructor(
        override val moduleType: String = PdpModuleSpec.typeFromClass(LanviBexModuleSpec::class.java),
        @SerialName("title")
        val title: String,
        @SerialName("title_icon_url")
        val titleIconUrl: String? = null,
        @SerialName("title_tooltip")
        val titleTooltip: TextSpec? = null,
        @SerialName("subtitle")
        val subtitle: String? = null,
        @SerialName("info_button_spec")
        val infoButtonSpec: TextSpec? = null,
        @SerialName("policy_summary_items")
        val policySummaryItems: List<IconedBannerSpec>? = null,
        @SerialName("policy_spec")
        val policySpec: LanviBexSpec? = null,
        @SerialName("deeplink")
        val deeplink: String? = null,
        @SerialName("show_report_listing")
        val showReportListing: Boolean = false,
        @SerialName("is_branded_product")
        val isBrandedProduct: Boolean = false,
        @SerialName("section_impression_event")
        val sectionImpressionEvent: Int = 0,
        @SerialName("subtitle_click_event")
        val subtitleClickEvent: Int = 0,
        @SerialName("policy_impression_event")
        val policyImpressionEvent: Int = 0,
    ) : PdpModuleSpec()

}
