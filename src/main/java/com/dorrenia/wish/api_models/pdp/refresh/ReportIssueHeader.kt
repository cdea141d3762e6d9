/*
 * Describes the header of an issue-reporting section, decoded from snake_case JSON keys by
 * kotlinx.serialization.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only headerTitleSpec is non-null; the three support and link strings may arrive as JSON null.
 */
@Serializable
class ReportIssueHeader(
    @SerialName("header_title_spec") val headerTitleSpec: TextSpec,
    @SerialName("customer_support_text") val customerSupportText: String?,
    @SerialName("deep_link_text") val deepLinkText: String?,
    @SerialName("customer_support_redirect") val customerSupportRedirect: String?,
)
