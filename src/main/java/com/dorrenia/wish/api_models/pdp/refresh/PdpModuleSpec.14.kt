package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.core.product.LanviBexSpec
import kotlinx.serialization.Serializable

/**
 * Being sealed and serializable, this type is decoded polymorphically, with a discriminator field
 * in the payload choosing the subclass.
 */
@Serializable
sealed class PdpModuleSpec {
    /**
     * Only title is required when decoding; any other missing field takes its default, -1 for the
     * event fields.
     */
    @Serializable
    data class LanviBexModuleSpec(
            val title: String,
            val titleIconUrl: String? = null,
            val titleTooltip: TextSpec? = null,
            val subtitle: String? = null,
            val infoButtonSpec: TextSpec? = null,
            val policySummaryItems: List<IconedBannerSpec>? = null,
            val policySpec: LanviBexSpec? = null,
            val deeplink: String? = null,
            val showReportListing: Boolean = false,
            val isBrandedProduct: Boolean = false,
            val sectionImpressionEvent: Int = -1,
            val subtitleClickEvent: Int = -1,
            val policyImpressionEvent: Int = -1,
    ) : PdpModuleSpec()
}
