/*
 * Header model with an optional title, subtitle and action button text spec, each decoded from a
 * snake_case JSON key.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any missing key decodes to null.
 */
@Serializable
data class HeliosHeaderSpec(
    @SerialName("title_spec")
    val titleSpec: TextSpec? = null,
    @SerialName("subtitle_spec")
    val subtitleSpec: TextSpec? = null,
    @SerialName("action_button_spec")
    val actionButtonSpec: TextSpec? = null,
)
