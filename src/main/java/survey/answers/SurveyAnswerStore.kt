/*
 * Maps question IDs to their answers, and updates each answer list per screen.
 */
package survey.answers

import app.survey.SurveyScreen

interface SurveyAnswerStore {
    val answersByQuestionId: Map<Int, List<String>>

    fun updateAnswers(screen: SurveyScreen, questionId: Int, newAnswers: List<String>)
}
