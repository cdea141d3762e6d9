/*
 * Holds the text for a warning block, decoded from JSON whose snake_case keys are mapped by
 * SerialName.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without title and message, while the show and hide specs become null when absent.
 */
@Serializable
data class Prop65WarningSpec(
    @SerialName("title_spec") val titleSpec: TextSpec,
    @SerialName("message_spec") val messageSpec: TextSpec,
    @SerialName("show_text_spec") val showTextSpec: TextSpec? = null,
    @SerialName("hide_text_spec") val hideTextSpec: TextSpec? = null,
)
