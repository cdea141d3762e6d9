/*
 * Pairs each of three answer kinds with its string value.
 */
package com.dorrenia.wish.api.model

enum class SurveyAnswerType(val value: String) {
    OPTION("option"),
    RADIO("radio"),
    RADIO_TEXT("radioText"),
}
