/*
 * Builds radio buttons for a question's answers inside optionsGroup. It checks each answer whose
 * rawValue is in currAnswers and reports a tap as a one-item list holding that rawValue. The title
 * and subtitle are taken from the descriptions of the answers.
 */
package survey.answers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.RadioSelectionBinding
import app.text2.getLayoutInflater
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.SurveyQuestion

class SurveyQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding: RadioSelectionBinding =
        RadioSelectionBinding.inflateInto(getLayoutInflater(), this)

    fun setup(
        question: SurveyQuestion,
        currAnswers: Set<String>,
        onAnswerModified: (answers: List<String>) -> Unit,
    ) {
        binding.run {
            question.answers?.forEach { answer ->
                val child = getLayoutInflater()
                    .inflate(R.layout.survey_question_view, optionsGroup, false) as AppCompatRadioButton
                // Gives each inflated button its own generated ID, so no two buttons share an ID.
                child.id = View.generateViewId()
                child.text = answer.value
                child.isChecked = answer.rawValue in currAnswers

                child.setOnClickListener {
                    onAnswerModified(listOf(answer.rawValue!!))
                }

                optionsGroup.addView(child)
            }
            // The subtitle comes from the first answer and the title from the last. With one
            // answer, both show the same description; with no answers, both are null.
            subtitleText.text = question.answers?.firstOrNull()?.description
            titleText.text = question.answers?.lastOrNull()?.description
        }
    }

}
