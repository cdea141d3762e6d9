/*
 * Lists the survey question kinds, each with its string value.
 */
package com.dorrenia.wish.api.model

enum class SurveyQuestionType(val value: String) {
    SINGLE("single"),
    MULTIPLE("multiple"),
    SINGLE_HORIZONTAL("singleHorizontal"),
    TEXT("text"),
}
