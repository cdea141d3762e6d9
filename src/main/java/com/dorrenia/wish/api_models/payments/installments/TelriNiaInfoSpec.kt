/*
 * Decodes an installments info row: optional texts, chevron and tag flags with tints, and an
 * optional learn-more dialog.
 */
package com.dorrenia.wish.api_models.payments.installments

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Only show_tag lacks a default, so JSON missing it fails to decode.
 */
@Serializable
data class TelriNiaInfoSpec(
    val label: TextSpec? = null,
    val title: TextSpec? = null,
    val description: TextSpec? = null,
    @SerialName("show_chevron") val showChevron: Boolean = false,
    @SerialName("chevron_tint") val chevronTint: String? = null,
    @SerialName("show_tag") val showTag: Boolean,
    @SerialName("tag_tint") val tagTint: String? = null,
    @SerialName("dialog_spec") val dialogSpec: TelriNiaLearnMoreDialogSpec? = null,
)
