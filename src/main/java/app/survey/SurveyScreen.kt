/*
 * Holds one survey screen's questions and optional progress numbers; visibleQuestions keeps the
 * declared order, filtered by visibleQuestionIds, which by default include every question.
 */
package app.survey

import com.dorrenia.wish.api.model.SurveyQuestion

data class SurveyScreen(
    val questions: List<SurveyQuestion>,
    val screenNumber: Int? = null,
    val screensCount: Int? = null,
    val visibleQuestionIds: Set<Int> = questions.map { it.questionId }.toSet()
) {
    val visibleQuestions: List<SurveyQuestion>
        get() = questions.filter { it.questionId in visibleQuestionIds }
}
