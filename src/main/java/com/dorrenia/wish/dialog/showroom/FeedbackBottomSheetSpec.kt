package com.dorrenia.wish.dialog.showroom

import com.dorrenia.wish.api.model.FeedbackIssue

/**
 * Specification for feedback question bottom sheets.
 */
data class FeedbackBottomSheetSpec(val title: String, val issueHeader: String, val issues: List<FeedbackIssue>, val submissionAction: String)
