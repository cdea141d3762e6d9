/*
 * Serializable holder for the source_id and mfa_url JSON keys, each null when absent.
 */
package com.dorrenia.wish.api_models.infra

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MfaErrorData(
    @SerialName("source_id")
    val sourceId: Int? = null,
    @SerialName("mfa_url")
    val mfaUrl: String? = null
)
