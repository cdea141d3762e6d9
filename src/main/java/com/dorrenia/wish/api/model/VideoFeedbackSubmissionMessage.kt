package com.dorrenia.wish.api.model

import org.json.JSONObject

/**
 * The message the server sends back once a video report is submitted: shown as a sheet's title
 * and body.
 */
data class VideoFeedbackSubmissionMessage(
    val title: String?,
    val body: String?
) {
    constructor(json: JSONObject) : this(
        title = if (json.isNull("title")) null else json.optString("title"),
        body = if (json.isNull("body")) null else json.optString("body")
    )
}
