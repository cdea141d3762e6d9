/*
 * A row with a title, a description and an inner radio button. The row receives taps, and a parent
 * such as RadioButtonGroup drives its checked state through setChecked.
 */
package com.dorrenia.wish.ui.button

import app.binding.RadioButtonRowBinding

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import app.text2.layoutInflater

class WishRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _checked: Boolean = false
    private val binding: RadioButtonRowBinding =
        RadioButtonRowBinding.inflate(layoutInflater, this)

    fun setup(title: String, description: String, enabled: Boolean = true) {
        binding.run {
            titleText.text = title
            descriptionText.text = description
            // Inside this receiver block, `super` is the ConstraintLayout row itself.
            // RadioButtonGroup reads this enabled flag to decide whether the row can be selected.
            super.setEnabled(enabled)
            radioButton.also {
                // With this off, taps reach the row's click listener instead of toggling the inner
                // button directly.
                it.isClickable = false
                it.isEnabled = enabled
            }
            titleText.isEnabled = enabled
        }
    }

    fun setChecked(value: Boolean) {
        _checked = value
        binding.radioButton.isChecked = value
    }
}
