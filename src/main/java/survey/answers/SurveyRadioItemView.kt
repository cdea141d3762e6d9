/*
 * A full-width radio row with a text field for a free-text answer. setup shows a standard option
 * with the field hidden. setupOtherOption shows the field only while the row is selected and
 * reports events as (selected, text): a tap gives (true, "") and text from the field gives (false,
 * text).
 */
package survey.answers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SurveyRadioOptionBinding
import app.fonts.KeyboardUtil
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.activity.survey.answers.SurveyTextInputView
import com.dorrenia.wish.api.model.SurveyAnswer

class SurveyRadioItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(
            context,
            attrs,
            defStyle
                ) {
    private val binding: SurveyRadioOptionBinding

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
                                             )
        val layoutInflater = getLayoutInflater()
        binding = SurveyRadioOptionBinding.inflate(
            layoutInflater,
            this
                                            )
    }

    fun setup(
        answer: SurveyAnswer,
        isSelected: Boolean,
        onItemSelected: () -> Unit
             ) {
        // Hidden on every standard bind, since a recycled row may have been showing the other
        // option's field.
        binding.otherInput.setGone()
        binding.checkbox.isChecked = isSelected
        binding.label.text = answer.value

        listOf<View>(binding.root, binding.checkbox).forEach { clickableView ->
            clickableView.setOnClickListener { onItemSelected() }
        }
    }

    fun setupOtherOption(
        answer: SurveyAnswer,
        isSelected: Boolean,
        onItemSelected: (
            selected: Boolean,
            userAnswer: String
        ) -> Unit
                        ) {
        binding.checkbox.isChecked = isSelected
        binding.label.text = answer.value

        binding.otherInput.apply {
            setVisible(isSelected)
            // Whatever the input passes back is reported with selected=false, which the adapter
            // treats as a text update and not as a new selection.
            setupInput(
                hint = answer.placeholder,
                charLimit = answer.wordLimit,
                           ) { userAnswer ->
                onItemSelected(
                    false,
                    userAnswer
                              )
            }
            if (isSelected) {
                clearInputFocus()
            }
            // Hides the soft keyboard as soon as the field loses focus.
            setOnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    KeyboardUtil.hideKeyboard(view)
                }
            }
        }

        // A tap reports an empty answer. The adapter then clears the set until the user types
        // text.
        listOf<View>(binding.root, binding.checkbox).forEach { clickableView ->
            clickableView.setOnClickListener {
                onItemSelected(
                    true,
                    ""
                              )
            }
        }
    }
}
