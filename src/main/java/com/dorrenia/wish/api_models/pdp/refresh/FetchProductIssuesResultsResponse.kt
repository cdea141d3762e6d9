/*
 * Deserializable model for an issue report view with a header, a picker, an optional description,
 * call-to-action text and two nullable event codes.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * describeIssue may be left out of the input because it has a default, while both event fields
 * accept null but have no default.
 */
@Serializable
class FetchProductIssuesResultsResponse(
    @SerialName("view_header") val viewHeader: ReportIssueHeader,
    @SerialName("whats_wrong") val whatsWrong: BottomSheetPickerSpec,
    @SerialName("describe_issue") val describeIssue: DescribeIssue? = null,
    @SerialName("call_to_action") val callToAction: String,
    @SerialName("impression_event") val impressionEvent: Int?,
    @SerialName("submit_click_event") val submitClickEvent: Int?
) {

}
