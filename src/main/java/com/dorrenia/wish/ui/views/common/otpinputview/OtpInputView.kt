/*
 * Builds a horizontal row of numeric EditText fields, one character each, for entering a one-time
 * code, and hands the joined characters to a callback. setup must run before any input: it removes
 * earlier fields, creates count new ones whose generated ids are kept in child order, and stores
 * the listener. This view is every field's text watcher, editor, key and focus listener. A single
 * character advances focus, backspace moves it back, and filling the last field or pressing Done
 * submits. currentInput tracks the focused field, and errorState drives all field backgrounds.
 */
package com.dorrenia.wish.ui.views.common.otpinputview

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.View.OnKeyListener
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import app.fonts.FontUtil
import app.text2.getChildViews
import app.text2.getDimensionFloat
import app.text2.getDimensionPixelSize
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setMarginsNullable
import com.dorrenia.wish.R

class OtpInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr),
    TextWatcher,
    OnEditorActionListener,
    OnKeyListener,
    OnFocusChangeListener {

    /**
     * Ids in the same order as the child views, so index i here matches getChildAt(i).
     */
    private val inputIds: MutableList<Int> = mutableListOf()
    private var currentInput: EditText? = null
    /**
     * Compared with a field's index to detect the last field; for example, with 6 fields the last
     * index is 5.
     */
    private var inputCount = 1
    var errorState = false
        set(value) {
            field = value
            updateBackgrounds()
        }
    /**
     * Any submit before setup throws because this is still uninitialized.
     */
    private lateinit var listener: (String) -> Unit
    private var focusChangeListener: OnFocusChangeListener? = null

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.HORIZONTAL
    }

    private fun createInputField(): EditText {
        val inputView = EditText(context).apply {
            id = View.generateViewId()
            setAttributes(this)
            // this@OtpInputView is needed because inside apply a plain this is the EditText.
            onFocusChangeListener = this@OtpInputView
            addTextChangedListener(this@OtpInputView)
            setOnEditorActionListener(this@OtpInputView)
            setOnKeyListener(this@OtpInputView)
        }
        return inputView
    }

    private fun submitOtp() {
        var otp = ""
        // Joins the field texts in order, for example "4", "7", "1" gives "471", and clears focus
        // from each field.
        inputIds.forEach { id ->
            val editText = getChildViews(this).firstOrNull { it.id == id } as EditText
            otp += editText.text
            editText.clearFocus()
        }
        listener.invoke(otp)
    }

    private fun moveFocus(isBackSpace: Boolean = false) {
        currentInput?.let {
            val index = inputIds.indexOf(it.id)
            // Submit code when last digit was entered.
            if (!isBackSpace && index == inputCount - 1) {
                submitOtp()
                return
            }
            // Don't move focus when backspace pressed on first digit.
            if (isBackSpace && index == 0) return
            // Relies on child order matching inputIds; for example, backspace at index 2 focuses
            // child 1.
            val move = if (isBackSpace) index - 1 else index + 1
            val inputView = getChildAt(move)
            inputView.requestFocus()
        }
    }

    private fun moveCursorToEnd(editText: EditText) {
        // Index 1 is the end, because a field holds a single character.
        editText.setSelection(1)
    }

    private fun reset() {
        removeAllViews()
        inputIds.clear()
        // Goes through the setter, so the remaining fields, if any, are repainted too.
        errorState = false
    }

    private fun updateBackgrounds() {
        val background = if (errorState) {
            this.getThemeDrawable(R.drawable.og_otp_field_error_background)
        } else this.getThemeDrawable(R.drawable.og_otp_field_default_background)

        getChildViews(this).forEach {
            if (it is EditText) {
                it.background = background
            }
        }
    }

    private fun setAttributes(editText: EditText) = with(editText) {
        background = this.getThemeDrawable(R.drawable.og_otp_field_default_background)
        layoutParams = LayoutParams(
            this.getDimensionPixelSize(R.dimen.otp_input_edit_text_width),
            this.getDimensionPixelSize(R.dimen.otp_input_edit_text_height),
        )
        // Pixel units, because the dimension is already resolved to pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimensionFloat(R.dimen.text_extra_large))
        setTextColor(this.getThemeColor(R.color.black))
        typeface = FontUtil.getTypefaceForStyle(Typeface.NORMAL)
        this.setMarginsNullable(
            this.getDimensionPixelSize(R.dimen.otp_input_edit_text_margin),
            0,
            this.getDimensionPixelSize(R.dimen.otp_input_edit_text_margin),
            0,
        )
        textAlignment = TEXT_ALIGNMENT_CENTER
        inputType = InputType.TYPE_CLASS_NUMBER
    }

    override fun afterTextChanged(s: Editable?) {
        // Spreads pasted text over the input fields, one character each.
        if (s != null && s.length > 1) {
            val newOtp = s.toList()
            // Extra pasted characters are ignored; six characters into four fields fill the fields
            // with the first four.
            for (i in 0 until Math.min(newOtp.size, inputIds.size)) {
                val editText = getChildAt(i) as EditText
                currentInput = editText
                // Each one-character setText fires onTextChanged, which moves focus from
                // currentInput, so if the paste reaches the last field the code is submitted.
                editText.setText(newOtp[i].toString())
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done submits whatever has been entered, even if some fields are still empty, and
        // consumes the action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitOtp()
            return true
        }

        return false
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (view == null || view !is EditText) return
        if (hasFocus) {
            this.currentInput = view
            // Posted so the cursor is placed after focus handling has finished.
            if (view.text.isNotEmpty()) {
                view.post { moveCursorToEnd(view) }
            }
            // Focusing any field clears the error state, which repaints all fields with the
            // default background before this one gets the focused background.
            errorState = false
            val focusedBackground = this.getThemeDrawable(R.drawable.og_otp_field_focused_background)
            view.background = focusedBackground
        } else if (!hasFocus && !errorState) {
            view.background = this.getThemeDrawable(R.drawable.og_otp_field_default_background)
        }
        // Passes focus changes of the inner fields on to the listener registered on this view.
        focusChangeListener?.onFocusChange(view, hasFocus)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only key-down is handled, so each press moves focus once; returning false still lets the
        // field handle the deletion.
        if (event != null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            moveFocus(true)
        }
        return false
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only a text length of exactly one advances focus, so clearing a field or pasting several
        // characters does not.
        if (s != null && s.length == 1) {
            moveFocus()
        }
    }

    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        // Stored rather than passed to super, so the listener is called from onFocusChange for the
        // inner fields instead of for this container.
        this.focusChangeListener = listener
    }

    fun setup(count: Int, listener: (String) -> Unit) {
        reset()
        inputCount = count
        for (let in 0 until count) {
            val editText = createInputField()
            addView(editText)
            inputIds.add(editText.id)
        }
        this.listener = listener
    }
}
