/*
 * Holds the text for a video-report form, made up of a title, a prompt, a list of feedback issues
 * and a submission label, and flattens it into a Parcel and back. writeToParcel and
 * createFromParcel must keep the same field order, with the issue count written just before the
 * issues.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ReportVideoSpec(
    val title: String,
    val prompt: String,
    val issueHeader: String,
    val issues: List<FeedbackIssue>,
    val additionalDetailsHeader: String,
    val additionalDetailsHint: String,
    val submissionAction: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(prompt)
        parcel.writeString(issueHeader)
        // The count tells the reader how many issue records follow. With 0, the range 1..0 on the
        // reading side is empty, so the result is an empty list.
        parcel.writeInt(issues.size)
        for (issue in issues) issue.writeToParcel(parcel, flags)
        parcel.writeString(additionalDetailsHeader)
        parcel.writeString(additionalDetailsHint)
        parcel.writeString(submissionAction)
    }

    companion object CREATOR : Parcelable.Creator<ReportVideoSpec> {
        override fun createFromParcel(parcel: Parcel): ReportVideoSpec {
            return ReportVideoSpec(
                title = parcel.readString()!!,
                prompt = parcel.readString()!!,
                issueHeader = parcel.readString()!!,
                issues = (1..parcel.readInt())
                    .map { FeedbackIssue.CREATOR.createFromParcel(parcel) },
                additionalDetailsHeader = parcel.readString()!!,
                additionalDetailsHint = parcel.readString()!!,
                submissionAction = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ReportVideoSpec?>(size)
    }
}
