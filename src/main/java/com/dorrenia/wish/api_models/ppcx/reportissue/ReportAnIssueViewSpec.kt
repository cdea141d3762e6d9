/*
 * Turns the fetched product-issue response into a parcelable view spec for the report-an-issue
 * screen. The header, picker and optional description go through the converters here and the
 * picker converter, while the call-to-action text and both event ids pass through unchanged.
 */
package com.dorrenia.wish.api_models.ppcx.reportissue

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishBottomSheetPickerSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.asWishBottomSheetPickerSpec
import com.dorrenia.wish.api_models.pdp.refresh.FetchProductIssuesResultsResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportAnIssueViewSpec(
    val viewHeader: ReportIssueHeader,
    val whatsWrong: WishBottomSheetPickerSpec,
    val describeIssue: DescribeIssue?,
    val callToAction: String,
    val impressionEvent: Int?,
    val submitClickEvent: Int?
) : Parcelable

/**
 * The receiver is the response-side type, fully qualified because this package declares its own
 * DescribeIssue. Its title string becomes a text-view spec.
 */
fun com.dorrenia.wish.api_models.pdp.refresh.DescribeIssue.asDescribeIssue() = DescribeIssue(
    WishTextViewSpec(title),
    placeholder,
)

fun FetchProductIssuesResultsResponse.asReportAnIssueViewSpec(): ReportAnIssueViewSpec {
    // A missing description stays null rather than failing.
    val describeIssueForView: DescribeIssue? = describeIssue?.asDescribeIssue()
    return ReportAnIssueViewSpec(
        viewHeader.asReportIssueHeader(),
        whatsWrong.asWishBottomSheetPickerSpec(),
        describeIssueForView,
        callToAction,
        impressionEvent,
        submitClickEvent
    )
}

fun com.dorrenia.wish.api_models.pdp.refresh.ReportIssueHeader.asReportIssueHeader() =
    ReportIssueHeader(
        headerTitleSpec = WishTextViewSpec(headerTitleSpec),
        customerSupportText = customerSupportText,
        deepLinkText = deepLinkText,
        customerSupportRedirect = customerSupportRedirect
    )
