/*
 * Serializable model pairing a title with its list of sections; neither field has a default.
 */
package com.dorrenia.wish.api_models.core.brand

import kotlinx.serialization.Serializable

@Serializable
data class BrandedBuyerGuaranteeInfo(
    val title: String,
    val sections: List<BrandedBuyerGuaranteeSection>
)
