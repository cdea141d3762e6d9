/*
 * Holds the title, header, feedback issues and submission action for a not-interested prompt on a
 * video, and moves them through a Parcel. The strings are written and read in the same order. The
 * issue list sits between them, framed by its size and followed by each issue written inline.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class VideoNotInterestedSpec(
    val title: String,
    val issueHeader: String,
    val issues: List<FeedbackIssue>,
    val submissionAction: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoNotInterestedSpec> = object : Parcelable.Creator<VideoNotInterestedSpec> {
            override fun createFromParcel(parcel: Parcel): VideoNotInterestedSpec {
                // All three strings are non-null properties, so a null read here throws rather
                // than building a partial object.
                val title = parcel.readString()!!
                val issueTitle = parcel.readString()!!
                // This count drives the loop below, and a count of zero yields an empty list.
                val issuesCount = parcel.readInt()
                val issues = ArrayList<FeedbackIssue>(issuesCount).apply {
                    for(i in 0 until issuesCount) {
                        add(FeedbackIssue.CREATOR.createFromParcel(parcel))
                    }
                }
                val action = parcel.readString()!!
                return VideoNotInterestedSpec(title, issueTitle, issues, action)
            }

            override fun newArray(size: Int): Array<VideoNotInterestedSpec?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(title)
            writeString(issueHeader)
            writeInt(issues.size)
            for(issue in issues) {
                issue.writeToParcel(this, flags)
            }
            writeString(submissionAction)
        }
    }
}
