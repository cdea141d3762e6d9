/*
 * Inflates a survey question layout, fills it from a SurveyQuestion and returns the root for the
 * caller to add. The image view is shown and loaded only when the question has an image. The title
 * and subtext are set through setTextSpec, and the title's null-spec callback records a non-fatal
 * IllegalStateException naming the question ID and the survey.
 */
package survey.ui

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.ImageLoaders
import app.binding.SurveyQuestionBinding
import app.text2.setTextSpec
import app.text2.setVisibleIf
import com.dorrenia.wish.api.model.SurveyQuestion
import com.dorrenia.wish.ui.activities.common.getLayoutInflater
import crashreporting.CrashReporter

/** Builds the header view of one survey question. */
object SurveyQuestionViewFactory {
    fun createQuestionView(
        context: Context,
        parent: ViewGroup?,
        surveyName: String,
        question: SurveyQuestion
    ): ConstraintLayout {
        // attachToParent is false, so parent only supplies layout params and may be null.
        return SurveyQuestionBinding.inflate(context.getLayoutInflater(), parent, false).apply {
            questionImage.setVisibleIf(question.image != null)
            question.image?.let { image ->
                ImageLoaders.forView(questionImage).load(image.imageUrl)
                    .intoView(questionImage)
            }
            questionTitle.setTextSpec(
                question.questionSpec,
                question.question,
                onNullSpecCallback = { reportMissingQuestionSpec(question, surveyName) }
            )
            questionSubtext.setTextSpec(
                question.textSpec,
                question.text
            )
        }.root
    }

    private fun reportMissingQuestionSpec(
        question: SurveyQuestion,
        surveyName: String
    ) {
        CrashReporter.recordException(IllegalStateException("Neither questionSpec nor question provided for ${question.questionId} in survey $surveyName"))
    }
}
