/*
 * Shows one survey screen as a vertical list built from concatenated adapters: an optional
 * progress label, then one section for each visible question. The section is chosen by the
 * question's raw type value. Text and single-horizontal questions become one wrapped layout, and
 * every other type becomes an answer adapter with the question view as its header. Answer changes
 * go straight to the shared SurveyAnswerStore, keyed by screen and question id. The spacing
 * decoration is set once, while each bindScreen call replaces the layout manager and the adapter.
 */
package app.survey

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter.SimpleTextAdapter
import app.ui.adapter.ViewWrapperAdapter
import survey.answers.SurveyAnswerAdapter
import survey.answers.SurveyAnswerStore
import survey.answers.SurveyQuestionView
import com.dorrenia.wish.activity.survey.answers.SurveyTextInputView
import com.dorrenia.wish.api.model.SurveyQuestionType
import app.binding.RecyclerButtonBinding
import ui.decoration.ItemSpacingDecoration
import app.text2.getDimensionPixelSize
import app.text2.getFormattedString
import app.text2.getLayoutInflater
import app.text2.setCompoundDrawables
import app.text2.setupScrollToBottom
import app.text2.themeColor
import survey.ui.SurveyQuestionViewFactory
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.R

class SurveyScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated once with this view as parent, so the recycler view and button sit inside it and
     * are reused across binds.
     */
    private val binding = RecyclerButtonBinding.inflate(getLayoutInflater(), this)

    init {
        // Added in init rather than in bindScreen, so rebinding a recycled view does not stack
        // extra decorations.
        val spacing = getDimensionPixelSize(R.dimen.top_pnding)
        binding.run {
            recyclerView.addItemDecoration(
                ItemSpacingDecoration(
                    spacing,
                    0,
                    spacing,
                    getDimensionPixelSize(R.dimen.item_margin_x)
                )
            )
        }
    }

    /**
     * Builds the progress label; it wraps its content and takes its text colour from the theme.
     */
    private fun createLabelView(): TextView =
        TextView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setCompoundDrawables(
                drawablePadding = getDimensionPixelSize(R.dimen.padding),
            )
            setTextColor(themeColor(R.color.survey_screen_view_text_color))
        }

    fun bindScreen(
        surveyName: String,
        @StringRes screenNumberTextRes: Int,
        screen: SurveyScreen,
        currentSurveyAnswersManager: SurveyAnswerStore
    ) = binding.run {
        // Null unless both screenNumber and screensCount are set. For screen 2 of 5 the resource
        // is formatted with the arguments 2 and 5; otherwise no progress row is shown.
        val progressAdapters = run {
            val screenNumber = screen.screenNumber ?: return@run null
            val screensCount = screen.screensCount ?: return@run null

            listOf(
                SimpleTextAdapter(
                    { createLabelView() },
                    listOf(
                        getFormattedString(screenNumberTextRes, screenNumber, screensCount)
                    )
                ) { it }
            )
        }.orEmpty()

        val questionAdapters = screen.visibleQuestions.map { question ->
            val itemView = SurveyQuestionViewFactory.createQuestionView(
                context,
                this@SurveyScreenView,
                surveyName,
                question
            )
            // Current answers for this question from the store, or an empty set when none are
            // recorded.
            val answers = currentSurveyAnswersManager.answersByQuestionId[question.questionId]?.toSet().orEmpty()

            if (question.type == SurveyQuestionType.TEXT.value) {
                // Empty input clears the answer by storing an empty list; any other text, such as
                // "abc", is stored as the single answer listOf("abc").
                fun saveAnswer(input: String): Unit = with(currentSurveyAnswersManager) {
                    updateAnswers(
                        screen = screen,
                        questionId = question.questionId,
                        newAnswers = if (input.isEmpty()) emptyList() else listOf(input)
                    )
                }

                WrappedViewHolder(
                    itemView = createQuestionLayout(
                        context,
                        itemView,
                        SurveyTextInputView(context).apply {
                            setupInput(question.placeholder, question.charLimit) { saveAnswer(it) }
                        }
                    )
                )
            } else if (question.type == SurveyQuestionType.SINGLE_HORIZONTAL.value) {
                fun saveAnswers(answers: List<String>): Unit = with(currentSurveyAnswersManager) {
                    updateAnswers(screen, question.questionId, answers)
                }

                WrappedViewHolder(
                    itemView = createQuestionLayout(
                        context,
                        itemView,
                        SurveyQuestionView(context).apply {
                            setup(question, answers) { saveAnswers(it) }
                        }
                    )
                )
            } else {
                fun saveAnswers(answers: List<String>): Unit = with(currentSurveyAnswersManager) {
                    updateAnswers(screen, question.questionId, answers)
                }

                // The question view is added as a header above the answer rows; a null answers
                // list gives no rows.
                SurveyAnswerAdapter(question.type, answers) { saveAnswers(it) }.apply {
                    headers.add(itemView)
                    items = question.answers.orEmpty()
                }
            }
        }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Concatenation order is display order, so the progress label comes before all
            // questions.
            adapter = ConcatAdapter(*(progressAdapters + questionAdapters).toTypedArray())
        }

        // Called on every bind, after the new adapter is set.
        button.setupScrollToBottom(recyclerView)

        // The recycler view is the value that bindScreen returns; the adapter ignores it.
        recyclerView
    }

    /**
     * Adapts a single prebuilt view through ViewWrapperAdapter and sets the holder view's params
     * to full width and content height.
     */
    private inner class WrappedViewHolder<T : View>(
        itemView: T
    ) : ViewWrapperAdapter<T>(itemView) {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SingleViewHolder<ViewGroup> =
            super.onCreateViewHolder(parent, viewType).apply {
                view.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
    }
}
