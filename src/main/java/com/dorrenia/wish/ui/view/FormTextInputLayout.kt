package com.dorrenia.wish.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dorrenia.wish.ui.text.ErrorableThemedEditText
import com.dorrenia.wish.ui.text.ThemedTextView

/**
 * Form field around an [ErrorableThemedEditText]: a label above the input and an error line under
 * it. Every edit is checked by the verifier, then handed to the change listener.
 */
class FormTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseFormField(context, attrs, defStyleAttr) {

    // Set from initLayout, which runs in the base constructor, so these take no initializer.
    private lateinit var editText: ErrorableThemedEditText

    val text: String?
        get() = editText.text?.toString()?.trim()

    override fun initLayout(context: Context, attrs: AttributeSet?) {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        labelView = ThemedTextView(context).apply { visibility = View.GONE }
        editText = ErrorableThemedEditText(context)
        errorView = ThemedTextView(context).apply { visibility = View.GONE }
        column.addView(labelView)
        column.addView(editText)
        column.addView(errorView)
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        host = editText
        editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> updateFocusColor(v, hasFocus) }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            @Suppress("UNCHECKED_CAST")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var errored = false
                (verifier as FormVerifier<String>?)?.let { textVerifier ->
                    val errorMessage = textVerifier.verify(s.toString())
                    errored = !errorMessage.isNullOrEmpty()
                    setErrored(errorMessage)
                }
                (changeListener as FieldChangeListener<String>?)?.onFieldChanged(s.toString())
                if (!errored) {
                    setSoftErrored(false)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        applyAttributes(context, attrs)
    }

    fun getEditText(): ErrorableThemedEditText = editText

    /** Starts the field clean: no error shown. */
    fun initialize() {
        clearErrorSilently()
    }

    /** Empties the input; the verifier and change listener hear it like any edit. */
    fun clear() {
        editText.setText("")
    }

    fun setText(text: String?) {
        editText.setText(text)
    }

    fun setHint(hint: String?) {
        editText.hint = hint
    }
}
