/*
 * Pairs each partial submission format with its lowercase string value.
 */
package com.dorrenia.wish.api.model

enum class PartialSubmissionFormat(val value: String) {
    INDIVIDUAL("individual"),
    AGGREGATE("aggregate")
}
