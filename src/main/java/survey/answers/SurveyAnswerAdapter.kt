/*
 * Lists a survey question's answers as radio rows for single-choice questions and checkbox rows
 * otherwise, keeping the chosen answers in a mutable copy of the caller's selection. Each row's
 * click callback edits that set, rebinds the list and sends a copy of the set to
 * onAnswersModified. For radio questions, the free-text "other" row is tracked by a separate flag,
 * because the set then holds the typed text rather than the row's rawValue.
 */
package survey.answers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.HeaderFooterAdapter
import com.dorrenia.wish.api.model.SurveyAnswer
import com.dorrenia.wish.api.model.SurveyAnswerType
import com.dorrenia.wish.api.model.SurveyQuestionType

class SurveyAnswerAdapter(
    private val questionType: String,
    currSelectedAnswers: Set<String>,
    private val onAnswersModified: (answers: List<String>) -> Unit,
) : HeaderFooterAdapter<SurveyAnswer, SurveyAnswerViewHolder>() {
    /**
     * Needed because the set holds the user's typed text for the other row, so the set alone
     * cannot say whether that row is chosen.
     */
    private var otherOptionSelected = false
    private val selectedAnswers = currSelectedAnswers.toMutableSet()

    init {
        // Keeps the footer visible even when there are no answers to list.
        showFooterWhenEmpty = true
    }

    /**
     * The row type depends only on questionType; viewType is not consulted.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): SurveyAnswerViewHolder =
        if (questionType == SurveyQuestionType.SINGLE.value) {
            SurveyAnswerViewHolder.RadioViewHolder(
                radioView = SurveyRadioItemView(parent.context),
            )
        } else {
            SurveyAnswerViewHolder.CheckboxViewHolder(
                checkboxView = SurveyCheckboxItemView(parent.context),
            )
        }

    override fun bindItem(
        holder: SurveyAnswerViewHolder,
        item: SurveyAnswer,
        position: Int,
    ) {
        val isOtherOption = item.type == SurveyAnswerType.RADIO_TEXT.value
        val isItemSelected = if (isOtherOption) {
            otherOptionSelected
        } else {
            selectedAnswers.contains(item.rawValue)
        }

        // We need different logic to select the "Other" option and its text field or any other standard option
        when (holder) {
            is SurveyAnswerViewHolder.RadioViewHolder -> {
                if (isOtherOption) {
                    // The view reports (true, "") for a tap on the row and (false, text) for typed
                    // text. On the first tap, the set is cleared, the flag is set and an empty
                    // list is reported. Typing "blue" then replaces the set with ["blue"]. Another
                    // tap while the row is already selected does nothing.
                    holder.radioView.setupOtherOption(item, otherOptionSelected) { selected, userAnswer ->
                        if (!otherOptionSelected || !selected) {
                            selectedAnswers.clear()
                            if (userAnswer.isNotEmpty()) {
                                selectedAnswers.add(userAnswer)
                            }
                            // Only a tap on the row needs a rebind, since the text field appears
                            // and the other rows must uncheck. Text updates skip it.
                            if (selected) {
                                otherOptionSelected = true
                                // Since the text box needs to appear, just notify the whole list changed
                                notifyDataSetChanged()
                            }
                            onAnswersModified(selectedAnswers.toList())
                        }
                    }
                } else {
                    // Tapping an option that is already chosen changes nothing. Otherwise it
                    // becomes the only answer and the other row is deselected.
                    holder.radioView.setup(item, isItemSelected) {
                        if (!selectedAnswers.contains(item.rawValue)) {
                            selectedAnswers.clear()
                            otherOptionSelected = false
                            selectedAnswers.add(item.rawValue!!)
                            notifyDataSetChanged()
                            onAnswersModified(selectedAnswers.toList())
                        }
                    }
                }
            }

            is SurveyAnswerViewHolder.CheckboxViewHolder -> {
                // Each tap toggles this answer's rawValue in or out of the set, leaving other
                // answers untouched.
                holder.checkboxView.setup(item, isItemSelected) {
                    if (selectedAnswers.contains(item.rawValue)) {
                        selectedAnswers.remove(item.rawValue)
                    } else {
                        selectedAnswers.add(item.rawValue!!)
                    }
                    // Rebinds every row so the checked states match the set again.
                    notifyDataSetChanged()
                    onAnswersModified(selectedAnswers.toList())
                }
            }
        }
    }

    override fun onItemRecycled(holder: SurveyAnswerViewHolder) {
    }

    override fun getHolderPosition(holder: RecyclerView.ViewHolder): Int =
        holder.bindingAdapterPosition
}
