/*
 * Serializable summary bar that pairs a label's TextSpec with a ratio, which is taken as given
 * with no range check.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RatingSizeSummaryBarSpec(
    @SerialName("name_spec") val nameSpec: TextSpec,
    @SerialName("ratio") val ratio: Double,
)
