/*
 * Describes the text of a subscription option button, decoded from snake_case JSON keys.
 */
package com.dorrenia.wish.api_models.shipping.estimate

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing subtitle_spec decodes as null, while title_spec is required.
 */
@Serializable
data class SubscriptionOptionButtonSpec(
    @SerialName("title_spec") val titleSpec: TextSpec,
    @SerialName("subtitle_spec") val subtitleSpec: TextSpec? = null,
)
