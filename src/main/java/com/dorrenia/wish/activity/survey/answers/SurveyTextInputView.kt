/*
 * A vertical text-answer view for survey questions. setupInput caps the field's length, stores the
 * answer callback and registers the view as the field's own TextWatcher. After that, each edit
 * refreshes the character-count label and passes the full text to the callback.
 */
package com.dorrenia.wish.activity.survey.answers

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.LinearLayout
import app.binding.EditTextBinding
import app.fonts.KeyboardUtil
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.text.ThemedEditText
import app.text2.getFormattedString
import app.text2.getLayoutInflater

class SurveyTextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle), TextWatcher {

    private val binding = EditTextBinding.inflate(getLayoutInflater(), this)
    /**
     * Stays zero until setupInput runs. It only feeds the count label; the real cap on typed text
     * is the LengthFilter.
     */
    private var charLimit: Int = 0
    private var answerListener: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    private fun updateCharCount(length: Int, charLimit: Int) {
        binding.label.text = getFormattedString(
            R.string.survey_question_text_char_count,
            length,
            charLimit
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    /**
     * Runs after every edit, and the length filter has already trimmed the text. With a limit of
     * 200 and 12 characters typed, the label gets 12 and 200 and the callback gets the whole
     * 12-character string.
     */
    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        updateCharCount(text.length, charLimit)
        answerListener?.invoke(text)
    }

    fun showKeyboard() {
        KeyboardUtil.showKeyboard(binding.input)
    }

    /** Takes input focus away from the text field. */
    fun clearInputFocus() {
        binding.input.clearFocus()
    }

    fun setupInput(
        hint: CharSequence?,
        charLimit: Int,
        onAnswerTyped: (String) -> Unit,
    ): ThemedEditText = binding.input.apply {
        setHint(hint)
        // Assigning a new array replaces any earlier filters on the field, so a second setup call
        // swaps the limit instead of stacking it.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(charLimit))
        this@SurveyTextInputView.charLimit = charLimit
        answerListener = onAnswerTyped
        // Text already in the field raises no watcher event, so the label is filled in here once.
        updateCharCount(this.text.toString().length, charLimit)
        // Re-register so the watcher is never attached twice
        removeTextChangedListener(this@SurveyTextInputView)
        addTextChangedListener(this@SurveyTextInputView)
    }
}
