/*
 * Hosts a postal-code text field with two buttons, a title and an info or error line. Typing
 * drives the state: each edit shows the secondary (submit) button only while the field has text,
 * and clears the error flag. The keyboard Done action clicks that button, but only while it is
 * enabled and visible. Callers set the click listeners through the two properties, read input with
 * getFieldText and call setLoading during a request. They then call showInfoMessage or
 * showErrorMessage, and both re-enable the buttons.
 */
package com.dorrenia.wish.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import binding.EditTextFormBinding
import app.text2.setVisible

class RequestPostalCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), TextWatcher {
    private val binding = EditTextFormBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    /**
     * The listener is stored and also set on primaryButton, so assigning again replaces the
     * handler and assigning null removes it.
     */
    var locationButtonOnClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            binding.primaryButton.setOnClickListener(value)
        }
    var submitButtonOnClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            binding.secondaryButton.setOnClickListener(value)
        }
    /**
     * The title view's visibility depends on value != null, so an empty string is still handled as
     * a present title.
     */
    var title: String? = null
        set(value) {
            field = value
            binding.title.text = value
            binding.title.setVisible(value != null)
        }

    init {
        binding.input.setErrored(false)
        binding.input.addTextChangedListener(this)
        // The lambda returns true only for IME_ACTION_DONE, so Done is consumed even when the
        // button is disabled or hidden. Other actions return false and get the default handling.
        binding.input.setOnEditorActionListener { view, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { wasEnterPressed ->
                if (wasEnterPressed && binding.secondaryButton.isEnabled && binding.secondaryButton.visibility == View.VISIBLE) {
                    binding.secondaryButton.performClick()
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // If the last character is deleted, s is empty and the button becomes INVISIBLE, keeping
        // its layout space. Done then stops submitting.
        binding.secondaryButton.visibility = if (s != null && s.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        binding.input.setErrored(false)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    fun getFieldText(): Editable? {
        return binding.input.text
    }

    fun setOrVisibile(visible: Boolean) {
        binding.leftOrDivider.setVisible(visible)
        binding.or.setVisible(visible)
        binding.rightOrDivider.setVisible(visible)
    }

    /**
     * The label and helperText are shown one at a time: an info message hides the error text, and
     * showErrorMessage does the reverse.
     */
    fun showInfoMessage(errorMessage: String?) {
        binding.label.text = errorMessage
        binding.label.visibility = VISIBLE
        binding.helperText.visibility = GONE
        setLoading(loading = false)
    }

    fun showErrorMessage(errorMessage: String?) {
        binding.input.setErrored(true)
        binding.helperText.text = errorMessage
        binding.helperText.visibility = VISIBLE
        binding.label.visibility = GONE
        setLoading(loading = false)
    }

    /**
     * The Done handler checks isEnabled, so loading blocks a keyboard submit as well as taps.
     */
    fun setLoading(loading: Boolean) {
        binding.primaryButton.isEnabled = !loading
        binding.secondaryButton.isEnabled = !loading
    }
}
