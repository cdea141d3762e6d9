/*
 * Wraps an autocomplete dropdown edit text from a merge layout as a form field on top of
 * BaseFormField. initLayout inflates the layout into this view and looks up the label, error,
 * input and error-message views. It styles them, hooks focus and text listeners to the input, and
 * only then runs applyAttributes, so XML attributes land on an input that has already been found.
 * Each text change re-runs the verifier, feeds the result into the error state and notifies the
 * change listener. The public setters pass values through to the inner input and do nothing while
 * it is null.
 */
package com.dorrenia.wish.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.BaseKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.text.ErrorableThemedDropdownEditText
import app.text2.getDimensionFloat
import app.text2.getThemeDrawable
import app.text2.trimmedText
import app.fonts.FontUtil

class FormAutocompleteTextInputLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFormField(context, attrs, defStyleAttr) {

    // Null until initLayout finds the field view; every setter goes through ?., so calls made
    // before then are silently ignored.
    private var editText: ErrorableThemedDropdownEditText? = null
    private var errorMessageView: View? = null

    // Null when the input is missing; otherwise the input's trimmedText value.
    val text: String?
        get() = editText?.trimmedText

    val textLength: Int
        get() = text?.length ?: 0

    // Returns the same barebones layout whatever context or attributes are passed.
    private fun getLayoutResId(context: Context, attrs: AttributeSet?): Int {
        return R.layout.merge_form_auto_edit_text_barebones
    }

    // The getter builds a new watcher object on each read; initLayout reads it once, so one
    // watcher is attached to the input.
    private val textWatcher: TextWatcher
        get() = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //Avoid errors showing when autocompleting a field
                if (editText?.isPerformingCompletion == true ) {
                    return
                }
                // Validates the whole current text of the input, not only the changed span s; a
                // null or empty message from the verifier counts as valid.
                var errored = false
                verifier?.let { textVerifier ->
                    val text = editText?.text?.toString() ?: ""
                    val errorMessage = textVerifier.verify(text)
                    errored = !errorMessage.isNullOrEmpty()
                    setErrored(errorMessage)
                }
                // The change listener receives s even when the text is invalid, so it sees every
                // change made outside of completion.
                changeListener?.onFieldChanged(s.toString())
                // The soft error is cleared on valid text and also when no verifier is set,
                // because errored then stays false.
                if (!errored) {
                    setSoftErrored(false)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        }

    // Keeps the input's current style (bold, italic) but takes the typeface FontUtil returns for
    // that style; a null current typeface counts as NORMAL, and a null result leaves the typeface
    // as it is.
    private fun applyTypeface() {
        editText?.let { input ->
            val currentTypeface = input.typeface
            val newTypeface = FontUtil.getTypefaceForStyle(currentTypeface?.style ?: Typeface.NORMAL)
            newTypeface?.let { input.typeface = it }
        }
    }

    // Only true changes anything, setting START gravity on the error message's params; false
    // leaves the layout's own gravity. The cast fails if the params are not
    // LinearLayout.LayoutParams.
    private fun setErrorMessageAlignment(isStart: Boolean) {
        if (isStart) {
            errorMessageView?.let { view ->
                val params = view.layoutParams as LinearLayout.LayoutParams
                params.gravity = Gravity.START
            }
        }
    }

    // Stops after the base class when context or attrs is null, so a view built in code keeps the
    // input's defaults.
    override fun applyAttributes(context: Context?, attrs: AttributeSet?) {
        super.applyAttributes(context, attrs)
        if (context == null || attrs == null) {
            return
        }

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormAutocompleteTextInputLayout)
        setHint(typedArray.getString(R.styleable.FormAutocompleteTextInputLayout_hint))
        // The -1 defaults stand for "not given": setMaxLines and setMaxChars ignore any value of 0
        // or less.
        setMaxLines(typedArray.getInt(R.styleable.FormAutocompleteTextInputLayout_maxLines, -1))
        setEditTextMinimumHeight(typedArray.getDimensionPixelOffset(R.styleable.FormAutocompleteTextInputLayout_minHeight, -1))
        setInputType(typedArray.getInt(R.styleable.FormAutocompleteTextInputLayout_inputType, InputType.TYPE_CLASS_TEXT))
        setMaxChars(typedArray.getInt(R.styleable.FormAutocompleteTextInputLayout_maxChars, -1))
        setErrorMessageAlignment(typedArray.getBoolean(R.styleable.FormAutocompleteTextInputLayout_alignErrorMessageLeft, false))
        typedArray.recycle()

        // The IME action depends on whether actionModeStyle from the
        // FormMultipleSelectEditTextInputLayout styleable is set: any resource id gives NEXT, its
        // absence gives DONE.
        val multipleSelectActionAppearanceAttr = context.obtainStyledAttributes(attrs, R.styleable.FormMultipleSelectEditTextInputLayout)
        val multipleSelectActionAppearance = multipleSelectActionAppearanceAttr.getResourceId(R.styleable.FormMultipleSelectEditTextInputLayout_actionModeStyle, -1)
        editText?.imeOptions = if (multipleSelectActionAppearance != -1) {
            EditorInfo.IME_ACTION_NEXT
        } else {
            EditorInfo.IME_ACTION_DONE
        }
        multipleSelectActionAppearanceAttr.recycle()
    }

    override fun initLayout(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with this as root attaches the merge layout's children directly to this view.
        val rootView = inflater.inflate(getLayoutResId(context, attrs), this)
        labelView = rootView.findViewById(R.id.form_text_input_label)
        errorView = rootView.findViewById(R.id.form_text_input_error)
        editText = rootView.findViewById(R.id.form_text_input_field)
        errorMessageView = rootView.findViewById(R.id.form_text_input_error_message)
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionFloat(R.dimen.medium_text_size))
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionFloat(R.dimen.medium_text_size))
        editText?.let { input ->
            input.setTextSize(TypedValue.COMPLEX_UNIT_PX, input.getDimensionFloat(R.dimen.large_text_size))
            input.background = input.getThemeDrawable(R.drawable.input_background)
            host = input
            input.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean -> updateFocusColor(v, hasFocus) }
            input.addTextChangedListener(textWatcher)
        }
        // Runs last because every setter it calls acts on editText, which must already be found.
        applyAttributes(context, attrs)
    }

    override fun updateFocusColor(v: View, hasFocus: Boolean) {
        super.updateFocusColor(v, hasFocus)
        val input = editText
        // Only the inner input gaining focus moves the caret, after the base class has updated the
        // focus colour.
        if (v === input && hasFocus && input != null) {
            // move cursor to end of prepopulated text
            val trimmedText = input.trimmedText
            // With trimmedText "abc" the caret goes to index 3; a null trimmedText leaves the
            // selection alone.
            if (trimmedText != null) {
                editText?.setSelection(trimmedText.length)
            }
        }
    }

    fun setText(text: String?) {
        editText?.setText(text)
    }

    fun setEditTextMinimumHeight(editTextMinimumHeight: Int) {
        editText?.minimumHeight = editTextMinimumHeight
    }

    fun setMaxLines(maxLines: Int) {
        if (maxLines > 0) {
            editText?.maxLines = maxLines
        }
    }

    fun setInputType(inputType: Int) {
        setInputType(inputType, null)
    }

    // The key listener is replaced only when one is passed, so the one-argument overload keeps the
    // current listener; applyTypeface runs afterwards because setting an input type can change the
    // typeface.
    fun setInputType(type: Int, kListener: BaseKeyListener?) {
        editText?.let { input ->
            input.inputType = type

            if (kListener != null) {
                input.keyListener = kListener
            }

            applyTypeface()
        }
    }

    // Replaces the whole filter array with a single LengthFilter, dropping filters set earlier;
    // maxChars 10 caps the input at 10 characters.
    fun setMaxChars(maxChars: Int) {
        if (maxChars > 0) {
            val filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(maxChars))
            editText?.filters = filterArray
        }
    }

    fun setHint(hint: String?) {
        editText?.hint = hint
    }

    fun setSelection(index: Int) {
        editText?.setSelection(index)
    }

    fun setTextCentered() {
        editText?.textAlignment = View.TEXT_ALIGNMENT_CENTER
    }

    fun getEditText(): ErrorableThemedDropdownEditText? {
        return editText
    }
}
