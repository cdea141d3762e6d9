/*
 * A parcelable report-issue header: a text-view title spec plus three nullable customer-support
 * strings, filled by asReportIssueHeader.
 */
package com.dorrenia.wish.api_models.ppcx.reportissue

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportIssueHeader(
    val headerTitleSpec: WishTextViewSpec,
    val customerSupportText: String?,
    val deepLinkText: String?,
    val customerSupportRedirect: String?
) : Parcelable
